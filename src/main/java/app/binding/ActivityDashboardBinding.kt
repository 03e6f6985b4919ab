package app.binding

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of activity_dashboard (layout 2131427358): topLayout and navView are the two tab entries,
 * actionView the upgrade entry, imageView the history icon, mainView the tools list.
 */
class ActivityDashboardBinding(
    val root: LinearLayout,
    val topLayout: LinearLayout,
    val navView: LinearLayout,
    val actionView: LinearLayout,
    val imageView: ImageView,
    val mainView: RecyclerView,
)
