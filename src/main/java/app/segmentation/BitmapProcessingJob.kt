/*
 * Runs selfie segmentation on a bitmap, optionally post-processes it, then starts background
 * removal on the main thread and logs the time taken.
 */
package app.segmentation

import android.graphics.Bitmap
import android.util.Log
import app.bridge.CallbackHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapProcessingJob(
    val shouldPrepare: Boolean?,
    val sourceBitmap: Bitmap,
    val owner: CallbackHolder
) {
    /** Segments the bitmap, optionally post-processes it, then hands it over on the main thread. */
    suspend fun run() {
        val startTime = System.currentTimeMillis()

        // Both null and false skip prepareBitmap.
        val processedBitmap: Bitmap = if (shouldPrepare == true) {
            val segmented = SelfieSegmenter.segmentBitmap(sourceBitmap)
            SelfieSegmenter.prepareBitmap(segmented)
        } else {
            SelfieSegmenter.segmentBitmap(sourceBitmap)
        }

        withContext(Dispatchers.Main) {
            RemoveBackgroundJob(owner, processedBitmap).invoke()
        }

        // The elapsed time leaves out the background-removal work, because invoke only launches it
        // and then returns.
        val elapsedTime = System.currentTimeMillis() - startTime
        Log.e("TAG", "bitmapForProcessingTime: $elapsedTime")
    }
}
