package app.handlers

import android.content.Intent
import android.view.View
import com.ralviria.lyricalvideomaker.videomaker.ImageCreateActivity
import com.ralviria.lyricalvideomaker.videomaker.ImageCreatingActivity

/**
 * Mode 0 hides the ad container; any other mode opens ImageCreatingActivity with the activity's
 * photo path and title as extras.
 */
internal class ImageCreateAction(
    private val activity: ImageCreateActivity,
    private val mode: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> activity.binding.adContainer.visibility = View.GONE
            else -> {
                val intent = Intent(activity, ImageCreatingActivity::class.java).apply {
                    putExtra("face1", activity.mImagePath)
                    putExtra("title", activity.mTitle)
                }
                activity.startActivity(intent)
            }
        }
    }
}
