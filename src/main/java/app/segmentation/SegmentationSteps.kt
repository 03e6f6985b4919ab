package app.segmentation

import android.graphics.Bitmap
import android.graphics.Color
import java.nio.ByteOrder

/**
 * Cuts [bitmap] out by the last selfie mask (SelfieSegmenter.maskBuffer, one foreground
 * confidence per pixel): each pixel keeps its colour and its alpha is scaled by the confidence, so
 * background (confidence 0) becomes transparent.
 */
internal fun cutOutBySelfieMask(bitmap: Bitmap): Bitmap {
    val width = minOf(bitmap.width, SelfieSegmenter.maskWidth)
    val height = minOf(bitmap.height, SelfieSegmenter.maskHeight)
    val mask = SelfieSegmenter.maskBuffer.duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer()
    val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    result.setHasAlpha(true)
    val pixels = IntArray(result.width * result.height)
    result.getPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
    for (y in 0 until result.height) {
        for (x in 0 until result.width) {
            val i = y * result.width + x
            val confidence = if (x < width && y < height) mask.get(y * SelfieSegmenter.maskWidth + x) else 0f
            val alpha = (Color.alpha(pixels[i]) * confidence.coerceIn(0f, 1f)).toInt()
            pixels[i] = (pixels[i] and 0x00FFFFFF) or (alpha shl 24)
        }
    }
    result.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
    return result
}

/** Crops a cut-out bitmap to the box of its visible pixels (unchanged when none are visible). */
internal fun cropToVisiblePixels(bitmap: Bitmap): Bitmap {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    var left = bitmap.width
    var top = bitmap.height
    var right = -1
    var bottom = -1
    for (y in 0 until bitmap.height) {
        for (x in 0 until bitmap.width) {
            if (Color.alpha(pixels[y * bitmap.width + x]) == 0) continue
            left = minOf(left, x)
            top = minOf(top, y)
            right = maxOf(right, x)
            bottom = maxOf(bottom, y)
        }
    }
    if (right < 0) return bitmap
    return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1)
}
