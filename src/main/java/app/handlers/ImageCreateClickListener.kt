package app.handlers

import android.view.View
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ImageCreateActivity

internal class ImageCreateClickListener(
    private val activity: ImageCreateActivity,
    private val mode: Int,
) : View.OnClickListener {

    /**
     * Mode 0 closes the screen. Any other mode raises externalScreenOpened, then opens the picker for any image
     * type.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()
            else -> {
                AppSettings.instance.externalScreenOpened = true
                activity.imagePickerLauncher.launch("image/*")
            }
        }
    }
}
