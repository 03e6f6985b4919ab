package viewutil

import android.view.View
import android.view.ViewGroup

/** Hand-written view-binding lookup (the role of androidx.viewbinding's ViewBindings). */
object ViewBindingUtils {
    /** Finds [id] among the descendants of [rootView], not the root itself; null when absent. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            rootView.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
