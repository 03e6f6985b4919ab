/*
 * Reports the outcome of a Facebook banner load to the caller's callbacks, and on error disables
 * Facebook banners until AdFlagResetCallback kind 5 re-enables them.
 */
package app.ads

import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

/** Listener for an attempted Facebook banner load. */
internal class FbBannerAdListener(
    private val adHelper: AdManager,
    private val onFailure: (() -> Unit?)?,
    private val onSuccess: (() -> Unit)?,
    private val onClick: (() -> Unit)?,
) : AdListener {

    override fun onAdLoaded(ad: Ad?) {
        onSuccess?.invoke()
        Log.d("AdHelperUtils", "onAdLoaded:showFbBannerAd ====>")
    }

    override fun onError(ad: Ad?, adError: AdError) {
        adHelper.fbBannerEnabled = false
        // Repeated errors schedule only one reset, because kind 5 is the only one that clears this
        // flag.
        if (!adHelper.fbBannerRetryPending) {
            adHelper.fbBannerRetryPending = true
            AdManager.startAdTimeout(adHelper, AdFlagResetCallback(adHelper, 5))
        }
        // The failure callback runs after the flags change, so it sees banners already disabled.
        onFailure?.invoke()
        Log.d("AdHelperUtils", "onError:showFbBannerAd ====>" + adError.errorMessage)
    }

    override fun onAdClicked(ad: Ad?) {
        onClick?.invoke()
    }

    override fun onLoggingImpression(ad: Ad?) {}
}
