/*
 * Handles a Google interstitial load result according to kind. Kind 0 updates the loading,
 * stored-ad and retry flags on AdManager. Every other kind casts target to W8.h_2 or a9.d_2 and
 * passes the result on, so target must match the kind or the cast throws ClassCastException.
 */
package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Interstitial load callback; kind 0 updates [AdManager], the other kinds forward to their listener. */
internal class FullScreenAdLoadCallback(
    private val target: Any,
    private val kind: Int,
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                val adHelper = target as AdManager
                adHelper.admobInterLoading = false
                // AdmobFullScreenCallback sets this back to null and loads a new ad when the ad is
                // dismissed or fails to show.
                adHelper.admobInterstitial = ad
                Log.d("AdHelperUtils", "onAdLoaded:loadAdmobInterAd ====>")
            }

            1 -> {
                val interstitialAd = ad
                val unit = target as W8.h_2
                unit.c.onAdLoaded()
                // The ad gets its fullScreenContentCallback from e before it is stored in b.b and
                // reported to a.
                interstitialAd.fullScreenContentCallback = unit.e
                unit.b.b = interstitialAd
                unit.a?.onAdLoaded()
            }

            else -> {
                val interstitialAd = ad
                val unit = target as a9.d_2
                unit.c.onAdLoaded()
                interstitialAd.fullScreenContentCallback = unit.e
                unit.b.b = interstitialAd
                unit.a?.onAdLoaded()
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (kind) {
            0 -> {
                val adHelper = target as AdManager
                Log.d("AdHelperUtils", "onAdFailedToLoad:loadAdmobInterAd ====>" + loadAdError.message)
                adHelper.admobInterLoading = false
                adHelper.admobInterstitial = null
                adHelper.admobInterEnabled = false
                // The unit stays disabled until AdFlagResetCallback kind 1 resets both flags, and
                // this guard stops repeated failures from scheduling a second reset.
                if (!adHelper.admobInterRetryPending) {
                    adHelper.admobInterRetryPending = true
                    AdManager.startAdTimeout(adHelper, AdFlagResetCallback(adHelper, 1))
                }
            }

            1 -> {
                val unit = target as W8.h_2
                // Only the error code and the error's string form are passed on, and AdManager's
                // flags stay unchanged.
                unit.c.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }

            else -> {
                val unit = target as a9.d_2
                unit.c.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }
        }
    }
}
