package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Views of activity_profile (layout 2131427361). */
class ProfileBinding(
    val root: LinearLayout,
    val ivMenu: ImageView,
    val tvName: TextView,
    val layoutBack: LinearLayout,
    val layoutBottom2: LinearLayout,
    val layoutBottom3: LinearLayout,
    val layoutUpgradePremium: LinearLayout,
    val btnRateUs: TextView,
)
