// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a record batch and list layout bounds checks.
package widget

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

class Batch

// Child and parent edges for a bounds check.
interface BoundsCallback {
    fun getChildStart(view: View): Int
    fun getChildEnd(view: View): Int
    fun getParentStart(): Int
    fun getParentEnd(): Int
    fun getChildAt(index: Int): View
}

class ChildLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    val decorInsets = Rect()
}

interface ListLayoutManager {
    val width: Int
    fun getLeftPadding(): Int
    fun getRightPadding(): Int
    fun getChildAt(index: Int): View
}

class WrappingFactory(val factory: Any?, val kind: Int)
