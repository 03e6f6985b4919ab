/*
 * Handles dialog buttons on an ASJSJJRESB screen, with kind choosing the action. Kind 0 requests
 * WRITE_EXTERNAL_STORAGE through the activity's launcher, and kind 1 opens this app's system
 * details settings page. Any other kind deletes the file at filePath, returns RESULT_OK with an
 * empty Intent and closes the screen.
 */
package app.handlers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB
import java.io.File

class PermissionDialogListener(
    private val activity: ASJSJJRESB,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                dialog.dismiss()
                activity.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            1 -> {
                dialog.dismiss()
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package URI limits the settings page to this app; if the page cannot be
                    // started, the error is only printed.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                File(activity.filePath).delete()
                activity.setResult(Activity.RESULT_OK, Intent())
                dialog.dismiss()
                activity.finish()
            }
        }
    }
}
