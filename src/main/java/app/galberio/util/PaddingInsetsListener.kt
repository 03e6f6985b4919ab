/*
 * Pads a view with fixed base values plus, on each side whose flag is set, the system-bar inset,
 * whenever window insets are applied.
 */
package app.galberio.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class PaddingInsetsListener(
    private val leftPadding: Int,
    private val applyLeftInset: Boolean,
    private val topPadding: Int,
    private val applyTopInset: Boolean,
    private val rightPadding: Int,
    private val applyRightInset: Boolean,
    private val bottomPadding: Int,
    private val applyBottomInset: Boolean,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val left = if(applyLeftInset) bars.left else 0
        val top = if(applyTopInset) bars.top else 0
        val right = if(applyRightInset) bars.right else 0
        val bottom = if(applyBottomInset) bars.bottom else 0

        // Base and inset add per side, e.g. leftPadding 16 with a 24px bar gives 40, or 16 if
        // applyLeftInset is false.
        view.setPadding(leftPadding + left, topPadding + top, rightPadding + right, bottomPadding + bottom)
        // The insets are returned unchanged, not consumed.
        return insets
    }
}
