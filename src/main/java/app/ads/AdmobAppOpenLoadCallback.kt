package app.ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Load callback for admob app-open ads. */
internal class AdmobAppOpenLoadCallback(
    private val adHelper: AdManager,
    private val onSuccess: (() -> Unit)?,
    private val onFailure: (() -> Unit)?,
) : AppOpenAd.AppOpenAdLoadCallback() {

    /**
     * If the ad fails to load fire the failure callback
     * Mark the app open loading flag as false
     * Set the appOpenAd to null and Disable additional app open ads from being loaded
     * Schedule the re-enabling unless a retry is already pending
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.d("AdHelperUtils", "onAdFailedToLoad:loadAdmobAppOpenAd ====>" + loadAdError.message)
        // The failure callback runs before the flags below change, so it still sees the loading
        // flag set and the old appOpenAd.
        onFailure?.invoke()
        adHelper.appOpenLoadingFlag = false
        adHelper.appOpenAd = null
        adHelper.appOpenEnabled = false
        // The flag is set before scheduling, so repeated failures queue only one reset.
        // AdFlagResetCallback kind 0 clears it again.
        if (!adHelper.appOpenRetryPending){
            adHelper.appOpenRetryPending = true
            AdManager.startAdTimeout(adHelper, AdFlagResetCallback(adHelper, 0))
        }
    }

    /**
     * Mark the app open loading flag as false
     * Store the loaded ad as the appOpenAd
     * Trigger the success callback
     */
    override fun onAdLoaded(ad: AppOpenAd) {
        // The delivered ad becomes the one shown on the next return to the app.
        adHelper.appOpenLoadingFlag = false
        adHelper.appOpenAd = ad
        onSuccess?.invoke()
        Log.d("AdHelperUtils", "onAdLoaded:loadAdmobAppOpenAd ====>")
    }
}
