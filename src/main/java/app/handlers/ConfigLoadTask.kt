/*
 * Runs one splash-screen ad step. Action 0 shows an app-open ad, and any other value shows the
 * Facebook interstitial; both continue through StartupTask callbacks.
 */
package app.handlers

import app.ads.AdManager
import com.ralviria.lyricalvideomaker.videomaker.SplashActivity

class ConfigLoadTask(val configManager: AdManager, val owner: SplashActivity, val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> configManager.showAppOpenAd(owner, StartupTask(owner, 2), SplashResultCallback(owner, 5))
            else -> configManager.showFbInterstitial(StartupTask(owner, 3), StartupTask(owner, 4))
        }
    }
}
