/*
 * Handles the buttons of a dashboard dialog, and both branches dismiss it first. Kind 0 opens this
 * app's details page in system settings, found through a package URI built from the package name.
 * Any other kind asks for storage write permission again through the dashboard's launcher.
 */
package app.handlers

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity

class SettingsDialogListener(
    private val dashboard: DashboardActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                di.dismiss()
                // Open the app's system settings page
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                        data = Uri.fromParts("package", dashboard.packageName, null)
                    }
                    dashboard.startActivity(intent)
                } catch (e: Exception) {
                    // A device without that settings screen throws here; the error is logged and
                    // nothing opens.
                    e.printStackTrace()
                }
            }

            else -> {
                di.dismiss()
                // The permission name is the launcher's input, so pickImageLauncher takes a
                // String.
                dashboard.pickImageLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
    }
}
