// Declared for the library residue in app.tasks.TaskRunner (kotlinx.coroutines' limited dispatcher).
package app.scheduling

import app.coroutines.Dispatcher
import java.util.concurrent.ConcurrentLinkedQueue

/** Runs queued tasks one at a time on [dispatcher]. */
class SerialDispatcher(@JvmField val dispatcher: Dispatcher) {
    private val queue = ConcurrentLinkedQueue<Runnable>()

    fun pollTask(): Runnable? = queue.poll()
}
