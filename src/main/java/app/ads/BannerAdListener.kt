package app.ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Shared [AdListener] for the admob banner and native variants. */
internal class BannerAdListener private constructor(
    private val kind: Int,
    private val adHelper: AdManager,
    private val onClick: (() -> Unit)?,
    private val onFailure: (() -> Unit?)?,
    private val onSuccess: (() -> Unit)?,
) : AdListener() {

    /** admob banner ad variant */
    constructor(
        onClick: (() -> Unit)?,
        adHelper: AdManager,
        onFailure: (() -> Unit)?,
        onSuccess: (() -> Unit)?,
    ) : this(0, adHelper, onClick, onFailure, onSuccess)

    /** admob native ad variant */
    constructor(
        adHelper: AdManager,
        onClick: (() -> Unit)?,
        onFailure: (() -> Unit)?,
        onSuccess: (() -> Unit)?,
    ) : this(1, adHelper, onClick, onFailure, onSuccess)

    override fun onAdLoaded() {
        // Kind 0 comes from the constructor taking the click callback first, and kind 1 from the
        // one taking AdManager first. Argument order at the call site alone picks the variant.
        when (kind) {
            0 -> {
                onSuccess?.invoke()
                Log.d("AdHelperUtils", "onAdLoaded:showAdmobBannerAd ====>")
            }
            else -> {
                onSuccess?.invoke()
                Log.d("AdHelperUtils", "onAdLoaded:showAdmobNativeAd ====>")
            }
        }
    }

    /**
     * On failure, disable the ad unit, schedule its re-enabling unless a retry is
     * already pending, and fire the variant's failure callback
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Each unit is disabled at once, and its pending flag is set before scheduling, so
        // repeated failures queue a single reset.
        when (kind) {
            0 -> {
                adHelper.admobBannerEnabled = false
                if (!adHelper.admobBannerRetryPending) {
                    adHelper.admobBannerRetryPending = true
                    // AdFlagResetCallback kind 3 clears admobBannerRetryPending and re-enables the
                    // banner.
                    AdManager.startAdTimeout(adHelper, AdFlagResetCallback(adHelper, 3))
                }
                onFailure?.invoke()
                Log.d("AdHelperUtils", "onAdFailedToLoad:showAdmobBannerAd ====>" + loadAdError.message)
            }
            else -> {
                adHelper.admobNativeEnabled = false
                if (!adHelper.admobNativeRetryPending) {
                    adHelper.admobNativeRetryPending = true
                    // AdFlagResetCallback kind 4 clears admobNativeRetryPending and re-enables the
                    // native unit.
                    AdManager.startAdTimeout(adHelper, AdFlagResetCallback(adHelper, 4))
                }
                onFailure?.invoke()
                Log.d("AdHelperUtils", "onAdFailedToLoad:showAdmobNativeAd ====>" + loadAdError.message)
            }
        }
    }

    /**
     * Forward clicks to the variant's click callback
     */
    override fun onAdClicked() {
        when (kind) {
            0 -> onClick?.invoke()
            else -> onClick?.invoke()
        }
    }
}
