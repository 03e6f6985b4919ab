package app.handlers

import com.ralviria.lyricalvideomaker.videomaker.SplashActivity

/**
 * Kind 5: no app-open ad was shown on the splash (the error, if any, is ignored); the start goes
 * on with StartupTask 5, which tries the Facebook interstitial and then opens the next screen.
 */
class SplashResultCallback(private val owner: SplashActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        StartupTask(owner, kind).invoke()
    }
}
