/*
 * A Runnable for the AI image screen whose action depends on kind. Kind 0 draws a random key from
 * the current settings and starts an image search on the IO dispatcher. Any other kind shows the
 * quota dialog with the configured image quota.
 */
package app.handlers

import androidx.lifecycle.lifecycleScope
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.AiImageActivity
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GenerateImageRunnable(
    private val target: AiImageActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = target
        when (kind) {
            0 -> {
                // Pick one of the configured keys before searching in the background
                val token = App.prefs.let { AppSettings.Companion.current().keys.secondKiList }
                    ?.let { it.toList().randomOrNull() } ?: ""
                // Launching in lifecycleScope cancels the search when the activity is destroyed,
                // and imageSearchCoroutine rethrows that cancellation instead of showing the
                // placeholder.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.imageSearchCoroutine(token)
                }
                return
            }
            else -> {
                // The quota is read from current settings on each run, so a changed config shows
                // without building a new runnable.
                AppUtils.showQuotaDialog(activity, "AI Image Generator", App.prefs.let { AppSettings.Companion.current().config.imageGenerateQuota })
                return
            }
        }
    }
}
