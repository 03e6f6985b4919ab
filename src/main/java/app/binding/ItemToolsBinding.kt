package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/** Views of item_tools: a the card (root), b the tool image, c the subtitle, d the title. */
class ItemToolsBinding(
    val a: CardView,
    val b: ImageView,
    val c: TextView,
    val d: TextView,
)
