package app.handlers

import androidx.lifecycle.lifecycleScope
import app.settings.AppSettings
import app.dialogs.AlertDialogBuilder
import app.dialogs.AlertParams
import com.ralviria.lyricalvideomaker.videomaker.AiVideoResultActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 0 searches stock videos for the prompt. Any other kind shows the subscription prompt.
 */
class SubscriptionRunnable(
    private val target: AiVideoResultActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = target
        when (kind) {
            // If the key list is null or empty, the token is an empty string.
            0 -> {
                // Pick one of the configured keys before searching in the background
                val token = App.prefs.let { AppSettings.Companion.current().keys.secondKiList }
                    ?.let { it.toList().randomOrNull() } ?: ""
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    app.handlers.VideoSearchCoroutine(token)
                }
                return
            }
            else -> {
                val builder = AlertDialogBuilder(activity)
                val params = builder.params as AlertParams
                params.title = "Subscriptions Required!"
                // The dialog cannot be cancelled, so the only way out is Okay. Okay opens the
                // subscription screen and closes this activity.
                params.cancelable = false
                params.message = "Please use our paid plans for Unlimited, Fast and High Quality Videos."
                params.iconId = 2131558400
                builder.setPositiveButton("Okay", DialogClickListener(activity, 0))
                builder.show()
                return
            }
        }
    }
}
