/*
 * Loads the image at the activity's face1 URI and starts ML Kit selfie segmentation on it. Results
 * reach a CallbackHolder through the success or failure handler attached to the task, and run
 * returns without waiting for either.
 */
package app.handlers

import android.graphics.Bitmap
import android.net.Uri
import app.bridge.CallbackHolder
import app.galberio.util.AppUtils
import app.listeners.FailureHandler
import app.listeners.SuccessHandler
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import app.segmentation.SelfieSegmenter
import com.google.mlkit.vision.common.InputImage

internal class BackgroundRemovingCoroutine(
    private val activity: BackgroundRemovingActivity
) {
    suspend fun run() {
        val bitmap = AppUtils.loadBitmapFromUri(activity, Uri.parse(activity.face1))
        // A null bitmap from the loader ends run silently, with no segmentation task and no
        // callback.
        if (bitmap != null) {
            // Segment a mutable ARGB copy of the bitmap and report to the listener
            val listener = CallbackHolder(activity, 9)
            val enabled = false
            val copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, /* mutable= */true)
            // Rotation 0 tells ML Kit the copy is already upright; the success handler receives
            // this same copy.
            val image = InputImage.fromBitmap(copyBitmap, 0)
            val task = SelfieSegmenter.segmenter.process(image)
            task.addOnSuccessListener(SuccessHandler(enabled, copyBitmap, listener, 7))
            task.addOnFailureListener(FailureHandler(listener, 21))
        }
    }
}
