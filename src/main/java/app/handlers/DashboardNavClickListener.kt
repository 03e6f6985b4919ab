/*
 * Dashboard navigation click listener that starts the AI video tools screen for target 0, the
 * image list screen for 1 and the profile screen otherwise, leaving the dashboard open.
 */
package app.handlers

import android.content.Intent
import android.view.View
import com.ralviria.lyricalvideomaker.videomaker.AiVideoToolsActivity
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity
import com.ralviria.lyricalvideomaker.videomaker.JDJDJDHETSS as ImageListActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfileActivity

class DashboardNavClickListener(private val activity: DashboardActivity, private val target: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // Any negative or larger value also opens the profile screen.
        when (target) {
            0 -> activity.startActivity(Intent(activity, AiVideoToolsActivity::class.java))
            1 -> activity.startActivity(Intent(activity, ImageListActivity::class.java))
            else -> activity.startActivity(Intent(activity, ProfileActivity::class.java))
        }
    }
}
