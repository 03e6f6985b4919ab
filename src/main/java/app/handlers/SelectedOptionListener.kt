/*
 * Writes the index of the tapped dialog choice into a shared IntRef that the caller reads later.
 * Both modes store which in the same way.
 */
package app.handlers

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

internal class SelectedOptionListener(
    private val selectedOptionIndex: Ref.IntRef,
    private val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (mode) {
            0 -> selectedOptionIndex.element = which
            else -> selectedOptionIndex.element = which
        }
    }
}
