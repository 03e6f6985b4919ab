// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's update service connection.
package updates

import android.content.Context
import android.os.Handler
import android.os.Looper
import updatecore.PlayLogger

/**
 * The Play Store's update service. There is a connection only when the Play Store is installed;
 * without one every request fails with error -9.
 */
class UpdateService(val context: Context) {
    val connection: UpdateConnection? =
        try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            UpdateConnection()
        } catch (e: Exception) {
            null
        }

    companion object {
        @JvmField
        val logger = PlayLogger("AppUpdateService")
    }
}

/** The service connection; requests run on its handler. */
class UpdateConnection {
    private val handler = Handler(Looper.getMainLooper())

    fun handler(): Handler = handler
}
