// Declared for the library code merged into the app (app/tasks/TaskRunner.java, app/bridge/CallbackHolder.kt): Firebase measurement types.
package measurement

import android.content.Context
import android.util.Log

// Where a consent setting came from; `symbol` is its one-character code.
enum class ConsentSource(val symbol: Char) {
    /**
     * Each source is encoded as a single character, '0' to '4' in declaration order; for example,
     * UNSET is '0' and TCF is '4'.
     */
    UNSET('0'),
    API('1'),
    MANIFEST('2'),
    INITIALIZATION('3'),
    TCF('4')
}

class MeasurementLog(private val tag: String) {
    /**
     * Built once per log with its tag, so error.log(...) prints at ERROR priority under that tag.
     */
    val error = LogLevel(tag, Log.ERROR)

    fun getLogTag(): String = tag

    class LogLevel(private val tag: String, private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, tag, message)
        }

        /**
         * For example, logWithArg(42, "Bad value") prints "Bad value: 42", and a null arg prints
         * "Bad value: null".
         */
        fun logWithArg(arg: Any?, message: String) {
            Log.println(priority, tag, "$message: $arg")
        }
    }
}

class MeasurementService(val appId: String?, val logger: MeasurementLog) {
    companion object {
        @JvmStatic
        fun checkInitialized(logger: MeasurementLog?) {
            // This only tests the argument for null, throws IllegalStateException on null and
            // otherwise does nothing; checkReady behaves the same way.
            if (logger == null) throw IllegalStateException("Component not created")
        }
    }
}

class MeasurementRuntime(val context: Context, val log: MeasurementLog) {
    companion object {
        @JvmStatic
        fun checkReady(log: MeasurementLog?) {
            if (log == null) throw IllegalStateException("Component not created")
        }
    }
}

class MeasurementHost(val runtime: MeasurementRuntime)
