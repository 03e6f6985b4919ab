// Declared for the library residue in app.tasks.TaskRunner (WorkManager's logger).
package app.logs

import android.util.Log

class WorkLog {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    companion object {
        private val instance = WorkLog()

        @JvmStatic
        fun get(): WorkLog = instance
    }
}
