/*
 * Holds a root view and the ViewPager2 inside it, nothing more.
 */
package binding

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class AiOutputBinding(val root: View, val viewPager: ViewPager2)
