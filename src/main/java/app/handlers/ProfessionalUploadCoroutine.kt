/*
 * Gates the professional headshot flow. With IS_PURCHASED set, it posts ProfessionalPhotoRunnable
 * kind 0 after 3 seconds. At or over quota, it posts the quota dialog after 10 seconds. Otherwise
 * it uploads face1Path and, on success, calls generateHeadshot with the returned file path.
 */
package app.handlers

import app.ads.PurchaseManager
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ProfessionalPhotoMakingActivity

internal class ProfessionalUploadCoroutine(
    private val activity: ProfessionalPhotoMakingActivity
) {
    suspend fun run() {
        if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            activity.mainHandler.postDelayed(ProfessionalPhotoRunnable(activity, 0), 3000)
            return
        }
        val usedCount = AppUtils.countDirectories("PROPHT")
        val quota = AppSettings.getInstance().appManager.getProfessionalQuota()
        // The used count comes from directories under "PROPHT". A null quota counts as 0, which
        // blocks even when 0 are used.
        if (usedCount >= (quota ?: 0)) {
            activity.mainHandler.postDelayed(ProfessionalPhotoRunnable(activity, 1), 10000)
            return
        }
        val uploadItems = activity.requestUploadUrls()
        if (uploadItems.isNullOrEmpty()) {
            activity.showError()
            return
        }
        // Only the first item is used, and any extra items are ignored.
        val uploadResult = activity.uploadImage(uploadItems[0].upload_url.toString(), activity.face1Path)
        val face1Upload = uploadResult
        if (face1Upload) {
            val filePath = uploadItems[0].file_path.toString()
            activity.generateHeadshot(filePath)
        } else {
            activity.showError()
        }
    }
}
