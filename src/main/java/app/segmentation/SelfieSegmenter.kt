/*
 * Keeps one selfie segmenter client, created in single-image mode the first time the object is
 * accessed, and offers two suspending steps that each run a helper on a background dispatcher and
 * wait for its bitmap.
 */
package app.segmentation

import android.graphics.Bitmap
import app.bridge.CallbackHolder
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzje
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzmo
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

object SelfieSegmenter {
    var maskWidth: Int = 0
    val segmenter: SegmenterImpl
    var maskHeight: Int = 0
    var maskBuffer: ByteBuffer = ByteBuffer.allocate(0)

    // Builds the selfie segmenter client and records its creation event.
    init {
        val segmenterOptions =
            SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                .build()
        // The client is cast to SegmenterImpl, so any other implementation returned by getClient
        // would throw here.
        segmenter = Segmentation.getClient(segmenterOptions) as SegmenterImpl
        val callbackHolder = CallbackHolder(segmenterOptions, 3)
        zzmo.zzb("segmentation-selfie")
            .zzb(callbackHolder, zzje.ON_DEVICE_SEGMENTATION_CREATE)
    }

    /**
     * Each call builds a new scope on the IO dispatcher; await suspends the caller until the
     * result is ready or rethrows the helper's exception.
     */
    suspend fun segmentBitmap(bitmap: Bitmap): Bitmap =
        CoroutineScope(Dispatchers.IO).async {
            cutOutBySelfieMask(bitmap)
        }.await()

    /**
     * Uses the Default dispatcher instead of IO, with the same await pattern.
     */
    suspend fun prepareBitmap(bitmap: Bitmap): Bitmap =
        CoroutineScope(Dispatchers.Default).async {
            cropToVisiblePixels(bitmap)
        }.await()
}
