package app.binding

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView

/** Views of item_tools: the card (root), the tool image, its subtitle and its title. */
class ItemToolsBinding(
    val card: CardView,
    val image: ImageView,
    val subTitle: TextView,
    val title: TextView,
)
