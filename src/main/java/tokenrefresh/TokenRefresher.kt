// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a delayed token refresher.
package tokenrefresh

import android.os.Handler
import android.os.Looper
import android.util.Log

// Refreshes a token after delaySeconds; the next run time is nextRefreshMillis.
class TokenRefresher(val refreshRunnable: Runnable) {
    var delaySeconds: Long = 30L
    var nextRefreshMillis: Long = 0L
    val handler = Handler(Looper.getMainLooper())

    class Logger(private val tag: String) {
        fun log(message: String) {
            Log.v(tag, message)
        }
    }

    companion object {
        @JvmField
        val logger = Logger("TokenRefresher")
    }
}
