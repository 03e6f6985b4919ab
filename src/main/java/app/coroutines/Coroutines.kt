// Declared for the library residue in app.tasks.TaskRunner (kotlinx.coroutines internals under other names).
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

object CoroutineBuilders {
    /** Hands [exception] to the context's exception handler, or the thread's. */
    @JvmStatic
    fun handleException(context: CoroutineContext, exception: Throwable) {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
        } else {
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
        }
    }
}

/** Runs blocks on its threads. */
interface Dispatcher {
    fun needsDispatch(): Boolean

    fun dispatch(context: Any?, block: Runnable)
}

/** A continuation resumed with a value, on a dispatcher or directly. */
interface ResumableContinuation {
    fun resumeOn(dispatcher: Dispatcher, value: Any?)

    fun resumeWith(result: Any?)

    fun cancel(cause: Throwable)
}
