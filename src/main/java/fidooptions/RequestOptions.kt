// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): FIDO request options.
package fidooptions

class RequestOptions
