// Declared for the library code merged into the app (color/cam16/Cam16Color.java): CAM16 colour constants and viewing conditions.
package color.cam16

import kotlin.math.cbrt
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sqrt

/** Colour space constants of CAM16 (as androidx.core's CamUtils). */
object CamMath {
    @JvmField
    val SRGB_TO_XYZ = arrayOf(
        floatArrayOf(0.41233895f, 0.35762064f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.95034478f),
    )

    /**
     * make multiplies each row by the white point's X, Y and Z to get the white's CAM16 RGB.
     */
    @JvmField
    val XYZ_TO_CAM16RGB = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f),
    )

    @JvmField
    val CAM16RGB_TO_XYZ = arrayOf(
        floatArrayOf(1.86206786f, -1.01125463f, 0.14918677f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.01584150f, -0.03412294f, 1.04996444f),
    )

    @JvmField
    val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

    /** An sRGB channel (0..255) made linear, on the 0..100 scale. */
    @JvmStatic
    fun linearized(channel: Int): Float {
        // Example: channel 255 gives 1.0, which the power curve keeps at 1.0, so 100. Channel 0
        // takes the linear branch and gives 0.
        val normalized = channel / 255.0f
        return if (normalized <= 0.04045f) normalized / 12.92f * 100.0f
        else ((normalized + 0.055f) / 1.055f).toDouble().pow(2.4).toFloat() * 100.0f
    }

    /** The relative luminance Y (0..100) of an L* value. */
    @JvmStatic
    fun yFromLStar(lStar: Float): Float =
        if (lStar > 8.0f) ((lStar + 16.0) / 116.0).pow(3.0).toFloat() * 100.0f else lStar / 903.2963f * 100.0f
}

/** The viewing conditions CAM16 colours are seen under, as androidx.core computes them. */
class ViewingConditions(
    @JvmField val n: Float,
    @JvmField val aw: Float,
    @JvmField val nbb: Float,
    @JvmField val ncb: Float,
    @JvmField val c: Float,
    @JvmField val nc: Float,
    @JvmField val rgbD: FloatArray,
    @JvmField val fl: Float,
    @JvmField val flRoot: Float,
    @JvmField val z: Float,
) {
    /**
     * For DEFAULT, L* 50 gives Y ≈ 18.42, so the adapting luminance is about 63.66 × 0.1842 ≈
     * 11.73.
     */
    companion object {
        /** sRGB white point, 200/pi times the luminance of L* 50, average surround. */
        @JvmField
        val DEFAULT = make(
            CamMath.WHITE_POINT_D65, (200.0 / Math.PI * CamMath.yFromLStar(50.0f) / 100.0).toFloat(), 50.0f, 2.0f, false
        )

        @JvmStatic
        fun make(whitePoint: FloatArray, adaptingLuminance: Float, backgroundLstar: Float, surround: Float,
                 discountingIlluminant: Boolean): ViewingConditions {
            val m = CamMath.XYZ_TO_CAM16RGB
            val rgbW = FloatArray(3) { m[it][0] * whitePoint[0] + m[it][1] * whitePoint[1] + m[it][2] * whitePoint[2] }
            // Surround 0..2 maps f to 0.8..1.0, and c is interpolated through 0.525, 0.59 and
            // 0.69. Surround 2 gives f = 1.0 and c = 0.69.
            val f = 0.8f + surround / 10.0f
            val c = if (f >= 0.9f) 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f)
            else 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f)
            // This is the degree of adaptation, clamped to 0..1. Discounting the illuminant forces
            // full adaptation (1).
            val d = (if (discountingIlluminant) 1.0f
            else f * (1.0f - (1.0f / 3.6f) * exp((-adaptingLuminance - 42.0f) / 92.0f))).coerceIn(0.0f, 1.0f)
            // With d = 1 each channel gain is 100 / rgbW, which scales the white to 100. With d =
            // 0 every gain is 1.
            val rgbD = FloatArray(3) { d * (100.0f / rgbW[it]) + 1.0f - d }
            val k = 1.0f / (5.0f * adaptingLuminance + 1.0f)
            val k4 = k * k * k * k
            val k4F = 1.0f - k4
            // This is the luminance adaptation factor. k4 falls toward 0 as luminance grows,
            // leaving mostly the cube-root term.
            val fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * cbrt(5.0 * adaptingLuminance).toFloat()
            // This is the background's Y relative to the white's Y. L* 50 over Y 100 gives n ≈
            // 0.184, so z ≈ 1.48 + 0.429 ≈ 1.91.
            val n = CamMath.yFromLStar(backgroundLstar) / whitePoint[1]
            val z = 1.48f + sqrt(n)
            val nbb = 0.725f / n.toDouble().pow(0.2).toFloat()
            val rgbA = FloatArray(3) {
                // This is the compressed adapted response of the white, 400·x/(x+27.13), which
                // stays below 400 for any positive x.
                val factor = (fl * rgbD[it] * rgbW[it] / 100.0f).toDouble().pow(0.42).toFloat()
                400.0f * factor / (factor + 27.13f)
            }
            val aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb
            // nbb fills both nbb and ncb, nc takes f, and flRoot is fl to the power 0.25.
            return ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, fl.toDouble().pow(0.25).toFloat(), z)
        }
    }
}
