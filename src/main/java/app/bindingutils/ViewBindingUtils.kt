package app.bindingutils

import android.view.View

/** The view-binding lookup in its typed form: the caller names the view type it expects. */
object ViewBindingUtils {
    /** Finds [id] among the descendants of [rootView]; null when absent or of another type. */
    inline fun <reified T : View> findChildViewById(rootView: View, id: Int): T? =
        viewutil.ViewBindingUtils.findChildViewById(rootView, id) as? T
}
