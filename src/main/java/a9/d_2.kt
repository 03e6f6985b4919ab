// Declared for the library code merged into the app (app/ads/FullScreenAdLoadCallback.kt): a second AdMob mediation interstitial load.
package a9

import W8.AdHolder
import W8.LoadListener
import W8.MediationListener
import com.google.android.gms.ads.FullScreenContentCallback

// AdMob mediation residue, named only by FullScreenAdLoadCallback's last kind (nothing builds it):
// a second adapter's interstitial load, shaped as W8.h_2.
class d_2(
    val a: LoadListener?,
    val b: AdHolder,
    val c: MediationListener,
    val e: FullScreenContentCallback,
)
