// Declared for the library residue in app.tasks.TaskRunner (kotlinx.coroutines' Android handler dispatcher).
package app.mainthread

import android.os.Handler
import android.os.Looper
import app.coroutines.Dispatcher

class HandlerBackedDispatcher(@JvmField val handler: Handler) : Dispatcher {
    override fun needsDispatch(): Boolean = Looper.myLooper() != handler.looper

    override fun dispatch(context: Any?, block: Runnable) {
        handler.post(block)
    }
}
