// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's logger.
package updatecore

import android.util.Log

/** Play Core's logger: messages go to logcat under "PlayCore", prefixed with the tag. */
class PlayLogger(val tag: String) {
    fun info(message: String, vararg args: Any?) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args))
        }
    }

    companion object {
        @JvmStatic
        fun format(tag: String, message: String, args: Array<out Any?>): String =
            tag + " : " + String.format(message, *args)
    }
}
