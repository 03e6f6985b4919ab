/*
 * Runnable posted by ProfessionalUploadCoroutine. With kind 0 it picks the next background from
 * two rotating sets, loads it along with the face image, and hands both to processImage. Other
 * kinds show the professional-photo quota dialog. The set choice and each set's index live in
 * shared BackgroundResources state, so every run changes what the next run picks.
 */
package app.handlers

import android.net.Uri
import app.ads.BackgroundResources
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity

class ProfessionalPhotoRunnable(
    private val activity: ProfessionalPhotoMakingActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Alternate between the two background sets, advancing the chosen set to its next item
                val backgroundUri = if (BackgroundResources.currentIndex == 0) {
                    // Flipping currentIndex here makes successive runs alternate between set A and
                    // set B.
                    BackgroundResources.currentIndex = 1
                    val imageSet = BackgroundResources.imageSetA
                    // The index wraps to the start: with 3 items and index 2, (2+1)%3 gives 0. The
                    // set must be non-empty, because the modulo divides by its size.
                    imageSet.index = (imageSet.index + 1) % imageSet.items.size
                    imageSet.items[imageSet.index]
                } else {
                    BackgroundResources.currentIndex = 0
                    val imageSet = BackgroundResources.imageSetB
                    imageSet.index = (imageSet.index + 1) % imageSet.items.size
                    imageSet.items[imageSet.index]
                }
                // The item is cast to String, so a non-String item throws ClassCastException.
                val bgBitmap = AppUtils.loadBitmapFromUri(activity, Uri.parse(backgroundUri as String))
                val faceBitmap = AppUtils.loadBitmapFromUri(activity, Uri.parse(activity.face1Path))
                // If either load returns null, the run ends with no processing and no error shown.
                if (bgBitmap != null && faceBitmap != null) {
                    val failureHandler = ClickActionHandler(activity, 7)
                    // Face comes first and background second. processImage runs on the background,
                    // as detectFaces runs on face2 in GalbeRioRunnable.
                    val callback = GalbeRioFacesCallback(activity, faceBitmap, bgBitmap, failureHandler, 0)
                    activity.processImage(bgBitmap, callback)
                }
            }
            else -> {
                val quota = AppSettings.getInstance().appManager.getProfessionalQuota()
                AppUtils.showQuotaDialog(activity, "AI Professional Photo", quota)
            }
        }
    }
}
