// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's app-update client.
package updates

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

/** The app-update client: its context, its service, and the Play app-update manager it starts flows with. */
class UpdateClient(val context: Context, val service: UpdateService) {
    val manager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(context) }
}
