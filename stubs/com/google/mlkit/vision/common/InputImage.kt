// Stand-in for ML Kit's vision input (com.google.mlkit.vision.common, not served here): an image made
// from a bitmap, plus the pixel arithmetic the face and segmentation stand-ins share.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.abs
import kotlin.math.max

class InputImage private constructor(val bitmapInternal: Bitmap, val rotationDegrees: Int) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(bitmap, rotationDegrees)
    }
}

/** Pixel helpers for the stand-ins: the background is taken to be the colour of the image's border. */
internal object ImagePixels {
    fun argb(bitmap: Bitmap): IntArray {
        val out = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(out, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return out
    }

    /** Per-channel median of the border pixels. */
    fun borderColour(px: IntArray, w: Int, h: Int): Int {
        val border = ArrayList<Int>(2 * (w + h))
        for (x in 0 until w) {
            border += px[x]
            border += px[(h - 1) * w + x]
        }
        for (y in 0 until h) {
            border += px[y * w]
            border += px[y * w + w - 1]
        }
        fun median(shift: Int) = border.map { (it ushr shift) and 0xFF }.sorted()[border.size / 2]
        return Color.argb(median(24), median(16), median(8), median(0))
    }

    /** Largest channel difference (alpha included) between two colours, 0..255. */
    fun distance(a: Int, b: Int): Int = max(
        max(abs(Color.alpha(a) - Color.alpha(b)), abs(Color.red(a) - Color.red(b))),
        max(abs(Color.green(a) - Color.green(b)), abs(Color.blue(a) - Color.blue(b))),
    )

    /** A common RGB skin-tone rule (opaque, reddish, R > G > B-ish, enough spread). */
    fun isSkin(c: Int): Boolean {
        val r = Color.red(c)
        val g = Color.green(c)
        val b = Color.blue(c)
        val spread = max(r, max(g, b)) - minOf(r, g, b)
        return Color.alpha(c) > 128 && r > 95 && g > 40 && b > 20 && spread > 15 && abs(r - g) > 15 && r > g && r > b
    }
}
