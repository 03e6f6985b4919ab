// Declared for the library code merged into the app (app/ads/FullScreenAdLoadCallback.kt): an AdMob mediation interstitial load.
package W8

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

// AdMob mediation residue, named only by FullScreenAdLoadCallback kinds 1-2 (nothing builds them).

/** A mediation adapter's interstitial load: listeners, the holder of the loaded ad and its callback. */
class h_2(
    val a: LoadListener?,
    val b: AdHolder,
    val c: MediationListener,
    val e: FullScreenContentCallback,
)

interface LoadListener {
    fun onAdLoaded()
}

interface MediationListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
}

class AdHolder {
    var b: InterstitialAd? = null
}
