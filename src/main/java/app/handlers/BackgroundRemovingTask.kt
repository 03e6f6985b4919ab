/*
 * Runnable dispatching on variant: 0 starts background removal work, and any other value shows the
 * quota dialog with the configured background-removal quota.
 */
package app.handlers

import androidx.lifecycle.lifecycleScope
import app.galberio.util.AppUtils
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.BackgroundRemovingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackgroundRemovingTask(
    private val activity: BackgroundRemovingActivity,
    private val variant: Int,
) : Runnable {

    override fun run() {
        val host = activity
        when (variant) {
            // The job runs on lifecycleScope, so destroying the activity cancels it.
            0 -> host.lifecycleScope.launch(Dispatchers.IO) { BackgroundRemovingCoroutine(host).run() }
            else -> {
                AppUtils.showQuotaDialog(host, "AI Background Remover", AppSettings.getInstance().config.bgRemoveQuota)
            }
        }
    }
}
