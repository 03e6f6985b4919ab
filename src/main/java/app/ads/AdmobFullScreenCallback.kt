package app.ads

import android.util.Log
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/** Shared [O2.l] for the admob full-screen formats (interstitials, app-open). */
internal class AdmobFullScreenCallback(
    private val onShown: (() -> Unit)?,
    private val onDismissed: (() -> Unit)?,
    private val adHelper: AdManager,
    private val onFailedToShow: s9.b?,
    private val kind: Int,
) : O2.l() {

    /**
     * Fire any callbacks and set the ad to null when the ad is dismissed
     * Reload a new ad
     */
    override fun b() {
        // Kind 0 handles app-open ads, and any other kind handles interstitials.
        when (kind) {
            0 -> {
                onDismissed?.invoke()
                // This undoes the set in e(), which runs when an app-open ad is shown.
                adHelper.appOpenLoading = false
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
    override fun c(adError: O2.a_2) {
        when (kind) {
            0 -> {
                Log.d("AdHelperUtils", "onAdFailedToShowFullScreenContent:showAdmobAppOpenAd ====>" + adError.b)
                // For app-open the callback must be a one-argument function taking the error.
                // Other kinds need a no-argument function. A value of the wrong shape fails the
                // cast, while null passes and is skipped.
                @Suppress("UNCHECKED_CAST")
                val failedToShow = onFailedToShow as Function1<O2.a_2, Unit>?
                failedToShow?.invoke(adError)
                // The failed ad is discarded and a fresh one requested, so the next show attempt
                // does not reuse it.
                adHelper.appOpenAd = null
                adHelper.loadAdmobAppOpen(null, null)
            }

            else -> {
                Log.d("AdHelperUtils", "onAdFailedToShowFullScreenContent:showAdmobInterAd ====>" + adError.b)
                @Suppress("UNCHECKED_CAST")
                val failedToShow = onFailedToShow as Function0<Unit>?
                failedToShow?.invoke()
                adHelper.admobInterstitial = null
                adHelper.loadAdmobInterstitial()
            }
        }
    }

    /** Sets [AdManager.appOpenLoading] to true when an app open ad is shown */
    override fun e() {
        when (kind) {
            0 -> adHelper.appOpenLoading = true
            else -> {}
        }
    }

    override fun a() {
        onShown?.invoke()
    }
}
