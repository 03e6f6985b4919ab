// Declared for the library code merged into the app (app/async/ResultCallback.kt): a callback-to-future completer.
package y

/** Completer of a callback-to-future adapter: tag [a], future [b], cancellation future [c], attempted flag [d]. */
class h_2<T> {
    @JvmField
    var a: Any? = null
    @JvmField
    var b: SafeFuture<T>? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d = false
}

/** The future a completer hands out, wrapping the future [b] it completes. */
class SafeFuture<T>(@JvmField val b: ResolvableFuture<T>)

/** A future completed once: with a value ([i]), a failure ([j]) or by [cancel]. */
class ResolvableFuture<T> {
    @JvmField
    var value: T? = null
    @JvmField
    var failure: Throwable? = null
    @JvmField
    var cancelled = false
    private var done = false

    @Synchronized
    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (done) return false
        cancelled = true
        done = true
        return true
    }

    @Synchronized
    fun i(value: T?): Boolean {
        if (done) return false
        this.value = value
        done = true
        return true
    }

    @Synchronized
    fun j(throwable: Throwable): Boolean {
        if (done) return false
        failure = throwable
        done = true
        return true
    }
}
