// Declared for the library residue in app.tasks.TaskRunner.
package app.adlog

import android.util.Log

object AdLogger {
    @JvmStatic
    fun error(message: String, t: Throwable) {
        Log.e("Ads", message, t)
    }
}
