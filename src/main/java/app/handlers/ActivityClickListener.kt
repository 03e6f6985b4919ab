package app.handlers

import android.view.View
import app.settings.AppSettings
import com.ralviria.lyricalvideomaker.videomaker.TYUEJSKLS

class ActivityClickListener(
    private val activity: TYUEJSKLS,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Both picker kinds set externalScreenOpened before they launch; the only
                // difference between them is which launcher they use.
                AppSettings.instance().externalScreenOpened = true
                activity.firstPickLauncher.launch("image/*")
            }
            else -> {
                AppSettings.instance().externalScreenOpened = true
                activity.secondPickLauncher.launch("image/*")
            }
        }
    }
}
