/*
 * Reacts to a dialog button according to action. Action 0 asks again for storage write permission,
 * and 1 opens this app's system settings page. Action 2 starts the Play in-app review flow and
 * marks the review as done in preferences. Any other value deletes the image file, returns
 * RESULT_OK and finishes the activity. Every branch dismisses the dialog.
 */
package app.handlers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK as ImagePreviewActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import listeners.CompleteListener
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File

/**
 * Handles the dialog buttons of ImagePreviewActivity.
 */
class ImagePreviewDialogListener(private val owner: ImagePreviewActivity, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (action) {
            0 ->  {
                di?.dismiss()
                owner.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
            }
            1 -> {
                di?.dismiss()
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", owner.packageName, null)
                    owner.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                di?.dismiss()
                try {
                    // Falls back to the activity itself when applicationContext is null.
                    val context = owner.applicationContext ?: owner
                    val reviewClient = ReviewManagerFactory.create(context)
                    val task = reviewClient.requestReviewFlow()
                    task.addOnCompleteListener(CompleteListener(7, reviewClient, owner))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This runs even when the review request threw, so the flag is set whenever this
                // button is pressed.
                App.prefs?.edit()?.putBoolean("IS_REVIEW_DONE", true)?.apply()
            }
            else -> {
                File(owner.filePath).delete()
                // The result is set before finish() so it is delivered to whoever started this
                // activity for a result.
                owner.setResult(Activity.RESULT_OK, Intent())
                di?.dismiss()
                owner.finish()
            }
        }
    }
}
