// Stand-in for ML Kit selfie segmentation (not served here): the segmenter Segmentation.getClient
// returns (see Segmentation.kt for how the mask is computed).
package com.google.mlkit.vision.segmentation.internal

import android.graphics.Color
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.ImagePixels
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Options are never read, so both detector modes give the same mask, unlike ML Kit, whose stream
 * mode smooths its results across frames.
 */
class SegmenterImpl(private val options: SelfieSegmenterOptions) : Segmenter {
    private var closed = false

    override fun process(image: InputImage): Task<SegmentationMask> {
        if (closed) return Tasks.forException(IllegalStateException("This segmenter is already closed!"))
        val bitmap = image.bitmapInternal
        val w = bitmap.width
        val h = bitmap.height
        val buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder())
        if (w > 0 && h > 0) {
            val px = ImagePixels.argb(bitmap)
            val background = ImagePixels.borderColour(px, w, h)
            for (c in px) {
                val d = ImagePixels.distance(c, background)
                buffer.putFloat(if (Color.alpha(c) < 32) 0f else ((d - 16) / 48f).coerceIn(0f, 1f))
            }
        }
        buffer.rewind()
        return Tasks.forResult(SegmentationMask(buffer, w, h))
    }

    override fun close() {
        closed = true
    }
}
