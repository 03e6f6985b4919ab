// Stand-in for ML Kit face detection (com.google.mlkit.vision.face, not served here). Results are
// computed from the input bitmap: the background is the border's colour; the face is the box around the
// skin-toned pixels that differ from it (or, with too few of those, around all pixels that differ from
// it), trimmed of the outer 2% on each side. A uniform bitmap, or one whose differing region is tiny,
// has no face. At most one face is reported; rotation is taken as 0.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.ImagePixels
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import kotlin.math.max

class Face internal constructor(val boundingBox: Rect)

interface FaceDetector : Closeable {
    fun process(image: InputImage): Task<List<Face>>
}

class FaceDetectorOptions private constructor() {
    class Builder {
        fun build(): FaceDetectorOptions = FaceDetectorOptions()
    }
}

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = BitmapFaceDetector()
}

private class BitmapFaceDetector : FaceDetector {
    private var closed = false

    override fun process(image: InputImage): Task<List<Face>> {
        if (closed) return Tasks.forException(IllegalStateException("This detector is already closed!"))
        return Tasks.forResult(listOfNotNull(findFace(image.bitmapInternal)?.let { Face(it) }))
    }

    override fun close() {
        closed = true
    }

    private fun findFace(bitmap: Bitmap): Rect? {
        val w = bitmap.width
        val h = bitmap.height
        if (w < 3 || h < 3) return null
        val px = ImagePixels.argb(bitmap)
        val background = ImagePixels.borderColour(px, w, h)
        val step = max(1, max(w, h) / 256)
        val skinX = ArrayList<Int>()
        val skinY = ArrayList<Int>()
        val fgX = ArrayList<Int>()
        val fgY = ArrayList<Int>()
        var samples = 0
        for (y in 0 until h step step) {
            for (x in 0 until w step step) {
                samples++
                val c = px[y * w + x]
                if (ImagePixels.distance(c, background) <= 40) continue
                fgX += x
                fgY += y
                if (ImagePixels.isSkin(c)) {
                    skinX += x
                    skinY += y
                }
            }
        }
        val needed = max(4, samples / 200)
        val (xs, ys) = when {
            skinX.size >= needed -> skinX to skinY
            fgX.size >= needed -> fgX to fgY
            else -> return null
        }
        xs.sort()
        ys.sort()
        val n = xs.size
        val left = xs[n * 2 / 100]
        val top = ys[n * 2 / 100]
        val right = minOf(w, xs[(n - 1) * 98 / 100] + step)
        val bottom = minOf(h, ys[(n - 1) * 98 / 100] + step)
        return if (right - left >= 2 && bottom - top >= 2) Rect(left, top, right, bottom) else null
    }
}
