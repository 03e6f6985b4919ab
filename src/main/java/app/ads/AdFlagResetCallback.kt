/*
 * Undoes what the load-failure listeners set before passing an instance to
 * AdManager.startAdTimeout: they disable one ad unit and mark a retry as pending, and invoking
 * this object re-enables that unit and clears the mark.
 */
package app.ads

import android.util.Log

/** Resets the failure flags of one [AdManager] ad unit; [kind] selects the unit. */
internal class AdFlagResetCallback(
    private val adHelper: AdManager,
    private val kind: Int,
) : () -> Unit {

    /**
     * Re-enables the ad unit for loading after it has failed and clears its pending-retry flag.
     */
    override fun invoke() {
        // The kinds match the listeners that create this object: 0 app-open, 1 admob interstitial,
        // 2 Facebook interstitial, 3 admob banner, 4 admob native, 5 Facebook banner, and any
        // other value resets the Facebook native flags.
        when (kind) {
            0 -> {
                Log.d("AdHelperUtils", "onAdFailedToLoad:loadAdmobAppOpenAd ====> true")
                adHelper.appOpenEnabled = true
                // The retry flag must be cleared because failure listeners only schedule a reset
                // while it is false, so the unit would stay disabled after its next failure.
                adHelper.appOpenRetryPending = false
            }

            1 -> {
                Log.d("AdHelperUtils", "onAdFailedToLoad:loadAdmobInterAd ====> true")
                adHelper.admobInterEnabled = true
                adHelper.admobInterRetryPending = false
            }

            2 -> {
                Log.d("AdHelperUtils", "onError:loadFbInterAd ====> true")
                adHelper.fbInterEnabled = true
                adHelper.fbInterRetryPending = false
            }

            3 -> {
                Log.d("AdHelperUtils", "onAdFailedToLoad:showAdmobBannerAd ====> true")
                adHelper.admobBannerEnabled = true
                adHelper.admobBannerRetryPending = false
            }

            4 -> {
                Log.d("AdHelperUtils", "onAdFailedToLoad:showAdmobNativeAd ====> true")
                adHelper.admobNativeEnabled = true
                adHelper.admobNativeRetryPending = false
            }

            5 -> {
                Log.d("AdHelperUtils", "onError:showFbBannerAd ====> true")
                adHelper.fbBannerEnabled = true
                adHelper.fbBannerRetryPending = false
            }

            else -> {
                Log.e("AdHelperUtils", "onError:showFbNativeAd ====> true")
                adHelper.fbNativeEnabled = true
                adHelper.fbNativeRetryPending = false
            }
        }
    }
}
