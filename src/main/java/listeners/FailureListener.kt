package listeners

import com.google.android.gms.tasks.OnFailureListener
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity

/** Kind 12: the splash's update check failed, so the start goes on to load the config. */
class FailureListener(private val owner: SplashActivity, private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
        owner.loadConfig()
    }
}
