/*
 * Handles taps on the profile screen, with the action picked by kind. Kind 0 runs a deferred
 * action through ActionRunner and kind 1 closes the screen. Kind 2 signs out and returns to login.
 * Kind 3 opens the privacy link from current settings in a viewer, and any other kind opens the
 * terms link the same way.
 */
package app.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import app.actions.ActionRunner
import com.google.firebase.auth.FirebaseAuth
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.LogInActivity
import com.ralviria.lyricalvideomaker.videomaker.ProfileActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App

class ProfileClickListener(
    private val activity: ProfileActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The activity is passed both to the runner and as the deferred action's target,
                // with action code 9.
                ActionRunner.run(activity, DeferredAction(activity, 9))
            }

            1 -> {
                activity.finish()
            }

            2 -> {
                // Sign-out comes before the login screen starts, so login opens with no current
                // Firebase user.
                FirebaseAuth.getInstance().signOut()
                Intent(activity, LogInActivity::class.java).apply {
                    // New task, clearing the activities above the login screen
                    flags = 335544320
                }.also { activity.startActivity(it) }
                // finishAffinity also closes the activities below this one that share its
                // affinity, so going back from login does not reach signed-in screens.
                activity.finishAffinity()
            }

            3 -> {
                try {
                    // If no app can handle the view intent, startActivity throws; the exception is
                    // only logged and the tap has no visible effect.
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(App.prefs.let { AppSettings.Companion.current().config.privacyLink })
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Any kind other than 0 to 3 lands here, with the same logging on failure.
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(App.prefs.let { AppSettings.Companion.current().config.termsLink })
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
