/*
 * Dialog click handler that dismisses the dialog, opens SubscriptionActivity and finishes the host
 * activity; both variant branches do the same, and the clicked button is ignored.
 */
package app.galberio.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity

class QuotaExceedClickListener(
    private val activity: Activity, private val variant: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(variant) {
            0 -> {
                // A null dialog throws here.
                dialog!!.dismiss()
                activity.startActivity(
                    Intent(activity, SubscriptionActivity::class.java)
                )
                
                // Finishing removes the host activity from the back stack.
                activity.finish()
            }
            else -> {
                dialog!!.dismiss()
                activity.startActivity(
                    Intent(activity, SubscriptionActivity::class.java)
                )
                
                activity.finish()
            }
        }
    }
}
