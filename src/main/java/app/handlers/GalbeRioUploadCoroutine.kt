/*
 * Chooses how a face swap proceeds. With IS_PURCHASED set, it posts the detection runnable after 3
 * seconds. At or over quota, it posts the quota dialog after 10 seconds. Otherwise it requests two
 * upload URLs, uploads both faces and, if both succeed, starts the swap with the returned file
 * paths.
 */
package app.handlers

import app.ads.PurchaseManager
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH as GalbeRioActivity2

internal class GalbeRioUploadCoroutine(
    private val host: GalbeRioActivity2
) {
    suspend fun run() {
        if (PurchaseManager.isFlagEnabled("IS_PURCHASED")) {
            host.mainHandler.postDelayed(GalbeRioRunnable(host, 0), 3000)
            return
        }
        val usedCount = AppUtils.countDirectories("FCESWP")
        val quota = AppSettings.getInstance().appManager.getGalbeRioQuota()
        // A null quota counts as 0. For example, quota 3 with 3 used directories blocks, while 2
        // used proceeds.
        if (usedCount >= (quota ?: 0)) {
            host.mainHandler.postDelayed(GalbeRioRunnable(host, 1), 10000)
            return
        }
        val uploadItems = GalbeRioActivity2.requestUploadUrls(host)
        // Exactly two items are required: index 0 pairs with face1Path and index 1 with face2Path.
        if (uploadItems == null || uploadItems.isEmpty() || uploadItems.size != 2) {
            GalbeRioActivity2.showError(host)
            return
        }
        val face1Status = GalbeRioActivity2.uploadFromUri(host, uploadItems[0].upload_url.toString(), host.face1Path)
        val face2Status = GalbeRioActivity2.uploadFromUri(host, uploadItems[1].upload_url.toString(), host.face2Path)
        // Both uploads finish before this check, so a failed first upload still attempts the
        // second.
        val statusResults = face1Status && face2Status
        if (statusResults) {
            val face1Status = uploadItems[0].file_path.toString()
            val face2Status = uploadItems[1].file_path.toString()
            GalbeRioActivity2.startGalbeRio(host, face1Status, face2Status)
        } else {
            GalbeRioActivity2.showError(host)
        }
    }
}
