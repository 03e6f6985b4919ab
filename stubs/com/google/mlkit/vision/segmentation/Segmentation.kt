// Stand-in for ML Kit selfie segmentation (com.google.mlkit.vision.segmentation, not served here). The
// mask is computed from the input bitmap: the background is the colour of the image's border, and each
// pixel's foreground confidence grows with its difference from that colour (0 up to a difference of
// 16, 1 from 64 on; transparent pixels are background). A uniform bitmap gives an all-zero mask.
package com.google.mlkit.vision.segmentation

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.internal.SegmenterImpl
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.io.Closeable
import java.nio.ByteBuffer

/** width x height foreground confidences (floats 0..1, row by row, native byte order). */
class SegmentationMask internal constructor(val buffer: ByteBuffer, val width: Int, val height: Int)

interface Segmenter : Closeable {
    fun process(image: InputImage): Task<SegmentationMask>
}

object Segmentation {
    @JvmStatic
    fun getClient(options: SelfieSegmenterOptions): Segmenter = SegmenterImpl(options)
}
