/*
 * Routes a dialog button press to one of three behaviours picked by the kind code given at
 * construction, with target cast to the type that branch expects. Kind 0 closes the video result
 * screen and opens the subscription screen, kind 1 works on a login dialog object, and any other
 * kind passes the dialog and button index on to a static handler.
 */
package app.handlers

import android.content.DialogInterface
import android.content.Intent
import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD as AiVideoResultActivity
import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity

class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                // The cast does not check kind against target, so pairing kind 0 with any other
                // target throws ClassCastException when the button is pressed.
                val activity = target as AiVideoResultActivity
                di.dismiss()
                activity.startActivity(Intent(activity, SubscriptionActivity::class.java))
                // Finishing removes the result screen, so going back from the subscription screen
                // does not return to it.
                activity.finish()
            }

            1 -> {
                val loginDialog = target as com.facebook.login.h_2
                val view = loginDialog.R(false)
                // Each step is skipped when its field is null.
                loginDialog.y0?.setContentView(view)
                loginDialog.N0?.let { loginDialog.Y(it) }
            }

            else -> {
                com.onesignal.notifications.internal.registration.impl.c_2.d(
                    target as com.onesignal.notifications.internal.registration.impl.d_2,
                    di,
                    i
                )
            }
        }
    }
}
