package app.ads

import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/** Listener for a Facebook interstitial load. */
internal class FbInterstitialListener(
    private val adHelper: AdManager,
    private val interstitialAd: InterstitialAd,
    private val onSuccess: (() -> Unit)?,
    private val onFailure: (() -> Unit)?,
) : InterstitialAdListener {

    override fun onAdLoaded(ad: Ad) {
        // fbInterLoading is cleared on both load outcomes.
        adHelper.fbInterLoading = false
        adHelper.fbInterstitial = interstitialAd
        onSuccess?.invoke()
        Log.d("AdHelperUtils", "onAdLoaded:loadFbInterAd ====>")
    }

    /**
     * If an ad fails to load, disable the Facebook interstitial and schedule its
     * re-enabling unless a retry is already pending
     */
    override fun onError(ad: Ad?, adError: AdError) {
        Log.d("AdHelperUtils", "onError:loadFbInterAd ====>" + adError.errorMessage)
        onFailure?.invoke()
        adHelper.fbInterLoading = false
        adHelper.fbInterstitial = null
        adHelper.fbInterEnabled = false
        // Only one reset is queued while this flag stays set. AdFlagResetCallback kind 2 clears it
        // and re-enables fbInterEnabled.
        if (!adHelper.fbInterRetryPending){
            adHelper.fbInterRetryPending = true
            AdManager.startAdTimeout(adHelper, AdFlagResetCallback(adHelper, 2))
        }
    }

    override fun onAdClicked(ad: Ad) {
        adHelper.fbInterClickCallback?.invoke()
    }

    override fun onLoggingImpression(ad: Ad) {}

    /**
     * When the ad is dismissed, load the next Facebook interstitial
     */
    override fun onInterstitialDismissed(ad: Ad) {
        adHelper.fbInterDismissCallback?.invoke()
        // The dismissed ad is dropped before a replacement is requested. The reload passes no
        // callbacks, so its outcome notifies nobody.
        adHelper.fbInterstitial = null
        adHelper.loadFbInterstitial(null, null)
    }

    override fun onInterstitialDisplayed(ad: Ad) {}
}
