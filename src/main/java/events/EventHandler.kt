// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a handler of record batches.
package events

import records.RecordEntry
import results.LookupResult
import widget.Batch

interface EventHandler {
    fun openBatch(batch: Batch)
    fun closeBatch(batch: Batch)
    fun applyRecord(index: Int, record: RecordEntry)
    fun resultFor(index: Int): LookupResult
    fun discard(index: Int)
    fun handleRecord(index: Int, record: RecordEntry)
}
