/*
 * In mode 0 the activity's photo is copied in the background through imageUriResolveCoroutine. Any
 * other mode shows the quota dialog with the screen title and a quota of 0.
 */
package app.handlers

import app.galberio.util.AppUtils
import com.ralviria.lyricalvideomaker.videomaker.ImageCreatingActivity

internal class ImageCreatingTask(
    private val activity: ImageCreatingActivity,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> AppUtils.runInBackground { imageUriResolveCoroutine(activity) }
            else -> AppUtils.showQuotaDialog(activity, activity.titleText, 0)
        }
    }
}
