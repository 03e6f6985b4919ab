/*
 * A Runnable for the AI video result screen whose action depends on kind. Kind 0 draws a random
 * key from settings and starts a video search on the IO dispatcher in the activity's lifecycle
 * scope. Any other kind shows a dialog whose one button leads to the subscription screen through
 * DialogClickListener kind 0.
 */
package app.handlers

import androidx.lifecycle.lifecycleScope
import app.settings.AppSettings
import androidx.appcompat.app.AlertDialog
import com.ralviria.lyricalvideomaker.videomaker.QQSDKJKD as AiVideoResultActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionRunnable(
    private val target: AiVideoResultActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = target
        when (kind) {
            0 -> {
                // Pick one of the configured keys before searching in the background
                val token = App.prefs.let { AppSettings.Companion.current().keys.secondKiList }
                    ?.let { it.toList().randomOrNull() } ?: ""
                // If the activity is destroyed the search is cancelled, and videoSearchCoroutine
                // rethrows the cancellation rather than copying the bundled video.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.videoSearchCoroutine(token)
                }
                return
            }
            else -> {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("Subscriptions Required!")
                // With cancelling off, back presses and outside taps leave the dialog open, so
                // Okay is the only way out.
                builder.setCancelable(false)
                builder.setMessage("Please use our paid plans for Unlimited, Fast and High Quality Videos.")
                builder.setIcon(2131558400)
                // Kind 0 casts its target to the result activity, which matches this activity.
                builder.setPositiveButton("Okay", DialogClickListener(activity, 0))
                builder.show()
                return
            }
        }
    }
}
