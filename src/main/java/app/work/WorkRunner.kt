// Declared for the library residue in app.tasks.TaskRunner (WorkManager's worker wrapper). The
// worker types are the app's own: ListenableWorker's futures need Guava's ListenableFuture, which
// is not on the compile class path.
package app.work

import androidx.work.ForegroundInfo
import androidx.work.impl.model.WorkSpec
import app.futures.SettableResult

/** A worker that can be started. */
interface StartableWorker {
    /** Starts the work; the result is the future of its outcome. */
    fun startWork(): Any?
}

/** A worker that runs in the foreground with the notification of [getForegroundInfo]. */
interface ForegroundWorker {
    fun getForegroundInfo(): ForegroundInfo
}

/** Starts [worker] for [spec], completing [future] with its result. */
class WorkRunner(@JvmField val spec: WorkSpec, @JvmField val worker: StartableWorker) {
    @JvmField
    val future = SettableResult()

    companion object {
        const val TAG = "WorkerWrapper"
    }
}
