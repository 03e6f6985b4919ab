package b2

import android.view.View

/** The same view-binding lookup under the name ProfileActivity and others import. */
typealias ViewBindingUtils = viewutil.ViewBindingUtils

/** b2.ViewBindingUtils under its obfuscated name: c is findChildViewById. */
object i_2 {
    @JvmStatic
    fun c(rootView: View, id: Int): View? = viewutil.ViewBindingUtils.findChildViewById(rootView, id)
}
