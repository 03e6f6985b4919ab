/*
 * Click listener for the remove-background screen that either finishes it or launches its
 * image-only photo picker, depending on kind.
 */
package app.handlers

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.ralviria.lyricalvideomaker.videomaker.RemoveBackgroundActivity
import app.settings.AppSettings

/**
 * kind 0 closes the screen. Any other value opens the photo picker for images.
 */
class BackOrPickClickListener(private val activity: RemoveBackgroundActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {

            0 -> activity.finish()
            else -> {
                // The flag is raised before the launch call, so it is already set when the picker
                // screen opens.
                AppSettings.adManager().externalScreenOpened = true
                activity.pickImageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build())
            }
        }
    }
}
