package app.bindings

import android.widget.FrameLayout
import android.widget.ImageView

/** Views of layout item_template (one carousel page); [kind] is the binding's variant, unused. */
class ImageItemBinding(val kind: Int, val root: FrameLayout, val image: ImageView)
