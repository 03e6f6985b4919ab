// Declared for the library residue in app.tasks.TaskRunner (a settable future).
package app.futures

/** Stored as the value of a cancelled future. */
class CancelledMarker(@JvmField val cause: Throwable?)

/** A future set once with a value, an exception or another future. */
class SettableResult {
    @JvmField
    @Volatile
    var value: Any? = null

    fun set(result: Any?): Boolean = complete(result)

    fun setException(throwable: Throwable): Boolean = complete(throwable)

    fun setFuture(future: Any?): Boolean = complete(future)

    @Synchronized
    private fun complete(result: Any?): Boolean {
        if (value != null) return false
        value = result
        return true
    }
}
