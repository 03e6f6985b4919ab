// Declared for the library residue in color.cam16.
package xyz

import androidx.core.graphics.ColorUtils

object XyzColors {
    /** The ARGB colour of CIE XYZ values on the 0..100 scale. */
    @JvmStatic
    fun toArgb(x: Float, y: Float, z: Float): Int = ColorUtils.XYZToColor(x.toDouble(), y.toDouble(), z.toDouble())
}
