/*
 * Runnable for the owner activity: in mode 0 it loads two images from the owner's stored face
 * paths and starts face detection, and in any other mode it shows the quota dialog with the
 * configured cloth-change quota.
 */
package app.handlers

import android.net.Uri
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.ClothesChangeActivity

internal class CardBackgroundTask(
    private val owner: ClothesChangeActivity,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val decodedBitmapFromUri = AppUtils.loadBitmapFromUri(owner, Uri.parse(owner.face2Path))
                val decodedBitmapFromUri2 = AppUtils.loadBitmapFromUri(owner, Uri.parse(owner.face1Path))
                // If either URI fails to decode, the task ends with no detection and no message.
                if (decodedBitmapFromUri != null && decodedBitmapFromUri2 != null) {
                    // Detection runs on the face2 image, and the callback receives the face1 image
                    // first, then the face2 image.
                    owner.detectFaces(
                        decodedBitmapFromUri,
                        GalbeRioFacesCallback(
                            owner,
                            decodedBitmapFromUri2,
                            decodedBitmapFromUri,
                            ClickActionHandler(owner, 10),
                            1
                        )
                    )
                }
            }

            else -> AppUtils.showQuotaDialog(
                owner,
                "AI Cloth Changer",
                AppSettings.instance.config.clothChangeQuota
            )
        }
    }
}
