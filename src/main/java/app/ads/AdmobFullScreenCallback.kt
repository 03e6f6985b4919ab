package app.ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/** Shared [FullScreenContentCallback] for the admob full-screen formats (interstitials, app-open). */
internal class AdmobFullScreenCallback(
    private val onClick: (() -> Unit)?,
    private val onDismissed: (() -> Unit)?,
    private val adHelper: AdManager,
    private val onFailedToShow: Function<Unit>?,
    private val kind: Int,
) : FullScreenContentCallback() {

    /**
     * Fire any callbacks and set the ad to null when the ad is dismissed
     * Reload a new ad
     */
    override fun onAdDismissedFullScreenContent() {
        // Kind 0 handles app-open ads, and any other kind handles interstitials.
        when (kind) {
            0 -> {
                onDismissed?.invoke()
                // This undoes the set in onAdShowedFullScreenContent(), which runs when an app-open ad is shown.
                adHelper.appOpenShowing = false
                adHelper.appOpenAd = null
                adHelper.loadAdmobAppOpen(null, null)
            }

            else -> {
                onDismissed?.invoke()
                adHelper.admobInterstitial = null
                adHelper.loadAdmobInterstitial()
            }
        }
    }

    /** If the ad fails to show, fire the callbacks and reload a new ad */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                Log.d("AdHelperUtils", "onAdFailedToShowFullScreenContent:showAdmobAppOpenAd ====>" + adError.message)
                // For app-open the callback must be a one-argument function taking the error.
                // Other kinds need a no-argument function. A value of the wrong shape fails the
                // cast, while null passes and is skipped.
                @Suppress("UNCHECKED_CAST")
                val failedToShow = onFailedToShow as Function1<AdError, Unit>?
                failedToShow?.invoke(adError)
                // The failed ad is discarded and a fresh one requested, so the next show attempt
                // does not reuse it.
                adHelper.appOpenAd = null
                adHelper.loadAdmobAppOpen(null, null)
            }

            else -> {
                Log.d("AdHelperUtils", "onAdFailedToShowFullScreenContent:showAdmobInterAd ====>" + adError.message)
                @Suppress("UNCHECKED_CAST")
                val failedToShow = onFailedToShow as Function0<Unit>?
                failedToShow?.invoke()
                adHelper.admobInterstitial = null
                adHelper.loadAdmobInterstitial()
            }
        }
    }

    /** Sets [AdManager.appOpenShowing] to true when an app open ad is shown */
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> adHelper.appOpenShowing = true
            else -> {}
        }
    }

    override fun onAdClicked() {
        onClick?.invoke()
    }
}
