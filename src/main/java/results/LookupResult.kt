// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a lookup result.
package results

class LookupResult
