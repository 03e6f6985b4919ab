// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a record entry.
package records

class RecordEntry
