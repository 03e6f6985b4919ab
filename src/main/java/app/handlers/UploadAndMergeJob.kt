/*
 * Runs the cloth-change flow for ClothesChangeActivity. It checks a purchase flag and a quota of
 * saved outputs, asks the activity for two upload slots, uploads both face images, and starts the
 * change with the two returned file paths. Each early exit either posts a delayed limit card on
 * the activity's main handler or shows an error.
 */
package app.handlers

import app.ads.PurchaseManager.isFlagEnabled
import app.settings.getAdManager
import app.galberio.util.countDirectories
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity

class UploadAndMergeJob(
    val owner: ClothesChangeActivity
) {

    suspend fun run() {

        if (isFlagEnabled("IS_PURCHASED")) {

            owner.mainHandler.postDelayed({
                owner.showLimitCardAndHideUI()
            }, 3000)

            return
        }

        val count = countDirectories("CLTCHG")
        // A missing quota counts as 0, so any directory count, even 0, meets the limit and leads
        // to the card.
        val limit = getAdManager().appDetails.clothChangeQuota ?: 0

        if (count >= limit) {

            owner.mainHandler.postDelayed({
                owner.showLimitCardAndHideUIForClouth()
            }, 10000)

            return
        }

        val apiResponse = owner.requestUploadUrls()
        // Exactly two slots are required, one per face: index 0 receives face1 and index 1
        // receives face2.
        if (apiResponse == null || apiResponse.isEmpty() || apiResponse.size != 2) {
            owner.showError()

            return
        }

        val it = apiResponse[0]
        val uploadUrl1 = it.upload_url.toString()
        val face1 = owner.face1Path
        val face1Ok = owner.uploadImageFromUri(
            uploadUrl1,
            face1
        )

        val item2 = apiResponse[1]
        val uploadUrl2 = item2.upload_url.toString()
        val face2 = owner.face2Path
        val face2Ok = owner.uploadImageFromUri(
            uploadUrl2,
            face2
        )

        // Both uploads are attempted before this check, and the change starts only if both
        // succeeded.
        if (face1Ok && face2Ok) {

            val file1 = apiResponse[0]
            val filePath1 = file1.file_path.toString()
            val file2 = apiResponse[1]
            val filePath2 = file2.file_path.toString()
            owner.startClothesChange(filePath1, filePath2)

        } else {
            owner.showError()
        }

    }
}
