/*
 * Runnable posted by GalbeRioUploadCoroutine. With kind 0 it loads both face images and starts
 * face detection on the second one. Any other kind shows the face-swapping quota dialog.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.WWKFJHDH as GalbeRioActivity2

class GalbeRioRunnable(
    private val activity: GalbeRioActivity2,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val face2Bitmap = AppUtils.loadBitmapFromUri(activity, Uri.parse(activity.face2Path))
                val face1Bitmap = AppUtils.loadBitmapFromUri(activity, Uri.parse(activity.face1Path))
                // If either image fails to load, nothing is detected and no error is shown.
                if (face2Bitmap != null && face1Bitmap != null) {
                    val failureHandler = ClickActionHandler(activity, 11)
                    // The callback gets face1 before face2, while detection runs on face2Bitmap.
                    val callback = GalbeRioFacesCallback(activity, face1Bitmap, face2Bitmap, failureHandler, 2)
                    activity.detectFaces(face2Bitmap, callback)
                }
            }
            else -> {
                val quota = AppSettings.getInstance().appManager.getGalbeRioQuota()
                AppUtils.showQuotaDialog(activity, "AI Face Swapping", quota)
            }
        }
    }
}
