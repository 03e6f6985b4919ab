/*
 * Click handler for the AI video tools screen, with one instance per action. The kind given at
 * construction decides what onClick does, and the clicked view is not read.
 */
package app.handlers

import android.content.Intent
import android.view.View
import com.ralviria.lyricalvideomaker.videomaker.AiVideoToolsActivity
import com.ralviria.lyricalvideomaker.videomaker.TRHSKSLSS

class AiVideoToolsClickListener(
    val activity: AiVideoToolsActivity,
    val kind: Int
) : View.OnClickListener {
    /**
     * kind 0 closes the screen; any other kind opens TRHSKSLSS on top of it.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // finish returns Unit, so this return only ends onClick.
                return activity.finish()
            }
            else -> {
                val intent = Intent(activity, TRHSKSLSS::class.java)
                return activity.startActivity(intent)
            }
        }
    }
}
