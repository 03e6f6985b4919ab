package app.ads

import foreground.ActivityHolder
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.handlers.AdBannerTask
import app.handlers.BaseActivity
import app.handlers.DeferredAction
import app.handlers.GalbeRioAction
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.AppDetailsModel
import com.ralviria.lyricalvideomaker.videomaker.dfjnkhrjke.NativeTemplateView
import com.unity3d.ads.UnityAds
import com.facebook.ads.AdView as FbAdView
import com.facebook.ads.InterstitialAd as FbInterstitialAd
import com.facebook.ads.NativeAd as FbNativeAd

/**
 * The app's one ad manager (reached through every AppSettings accessor and App.instance.adManager)
 * and holder of the app's settings. Loads and shows AdMob, Meta and Unity ads; every show ends in
 * one of its callbacks, so a missing or failed ad always lets the caller go on. Purchasers get no
 * ads: loads are skipped and shows go straight to the failure callback.
 */
class AdManager(context: Context) {

    private val appContext: Context = context.applicationContext ?: context

    /** The settings read from the settings file; the names below are the same object. */
    @JvmField
    var settings: AppDetailsModel = AppDetailsModel()
    val appDetails: AppDetailsModel get() = settings
    val config: AppDetailsModel get() = settings
    val appManager: AppDetailsModel get() = settings
    val keys: AppDetailsModel get() = settings
    val setAppSettings: AppDetailsModel? get() = settings

    @JvmField var appOpenAd: AppOpenAd? = null
    @JvmField var admobInterstitial: InterstitialAd? = null
    @JvmField var fbInterstitial: FbInterstitialAd? = null

    // Each unit is switched off after a failed load; AdFlagResetCallback switches it on again.
    @JvmField var appOpenEnabled = true
    @JvmField var admobInterEnabled = true
    @JvmField var fbInterEnabled = true
    @JvmField var admobBannerEnabled = true
    @JvmField var admobNativeEnabled = true
    @JvmField var fbBannerEnabled = true
    @JvmField var fbNativeEnabled = true

    // Retry pending, one per unit: set when a reset is scheduled, cleared by AdFlagResetCallback.
    @JvmField var appOpenRetryPending = false
    @JvmField var admobInterRetryPending = false
    @JvmField var fbInterRetryPending = false
    @JvmField var admobBannerRetryPending = false
    @JvmField var admobNativeRetryPending = false
    @JvmField var fbBannerRetryPending = false
    @JvmField var fbNativeRetryPending = false

    /** App-open load in flight. */
    @JvmField var appOpenLoadingFlag = false
    /** App-open ad on screen. */
    @JvmField var appOpenShowing = false
    @JvmField var admobInterLoading = false
    @JvmField var unityInterLoading = false
    @JvmField var unityInterLoaded = false
    /** Facebook interstitial load in flight (FbInterstitialListener clears it). */
    @JvmField var fbInterLoading = false

    /** Facebook interstitial clicked / dismissed. */
    @JvmField var fbInterClickCallback: (() -> Unit)? = null
    @JvmField var fbInterDismissCallback: (() -> Unit)? = null

    /** The screen in front, set on each resume; the app-open ad shows over it on return. */
    var activityHolder: ActivityHolder? = null

    /**
     * Set when the app opens an outside screen (picker, share); the app-open ad is then skipped
     * when the app comes back.
     */
    @JvmField var externalScreenOpened = false

    /** Set when the app went to the background with the flag above set; the return skips the ad. */
    @JvmField var skipAppOpen = false

    init {
        AppForegroundTracker.observers.add(AdHelperRef(this))
    }

    private fun isPurchased(): Boolean = PurchaseManager.isFlagEnabled("IS_PURCHASED")

    // ---- loads ----

    fun loadUnityInterstitial() {
        if (unityInterLoading || unityInterLoaded || isPurchased()) return
        unityInterLoading = true
        UnityAds.load(UNITY_INTERSTITIAL, AdLoadListener(this))
    }

    fun loadAdmobAppOpen(onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        when {
            appOpenAd != null -> onSuccess?.invoke()
            !appOpenEnabled || appOpenLoadingFlag || isPurchased() -> onFailure?.invoke()
            else -> {
                appOpenLoadingFlag = true
                AppOpenAd.load(appContext, ADMOB_APP_OPEN, AdRequest.Builder().build(),
                    AdmobAppOpenLoadCallback(this, onSuccess, onFailure))
            }
        }
    }

    fun loadAdmobInterstitial() {
        if (admobInterstitial != null || admobInterLoading || !admobInterEnabled || isPurchased()) return
        admobInterLoading = true
        InterstitialAd.load(appContext, ADMOB_INTERSTITIAL, AdRequest.Builder().build(), FullScreenAdLoadCallback(this, 0))
    }

    fun loadFbInterstitial(onSuccess: (() -> Unit)?, onFailure: (() -> Unit)?) {
        val loaded = fbInterstitial
        when {
            loaded != null && loaded.isAdLoaded() -> onSuccess?.invoke()
            !fbInterEnabled || fbInterLoading || isPurchased() -> onFailure?.invoke()
            else -> {
                fbInterLoading = true
                val ad = FbInterstitialAd(appContext, FB_INTERSTITIAL)
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(FbInterstitialListener(this, ad, onSuccess, onFailure)).build())
            }
        }
    }

    /** AdMob banner; [onResult] gets the container, empty when no banner loaded. */
    fun loadAdmobBanner(container: ViewGroup, adSize: AdSize, onResult: (ViewGroup) -> Unit) {
        showAdmobBanner(container, adSize, { onResult(container) }) {
            container.removeAllViews()
            onResult(container)
        }
    }

    /** AdMob banner with a fallback (usually the Facebook banner) run when it does not load. */
    fun loadBannerAdaptive(container: ViewGroup, adSize: AdSize, onFailure: () -> Unit) {
        showAdmobBanner(container, adSize, null, onFailure)
    }

    private fun showAdmobBanner(container: ViewGroup, adSize: AdSize, onSuccess: (() -> Unit)?, onFailure: () -> Unit) {
        if (!admobBannerEnabled || isPurchased()) {
            onFailure()
            return
        }
        val adView = AdView(container.context)
        adView.adSize = adSize
        adView.adUnitId = ADMOB_BANNER
        adView.adListener = BannerAdListener(null, this, onFailure, onSuccess)
        container.removeAllViews()
        container.addView(adView)
        onDestroyOf(container) { AdBannerTask(5, this, adView).invoke() }
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Facebook banner; [onFailure] runs (hiding the container) when it does not load. */
    fun loadFbBanner(container: ViewGroup, adSize: com.facebook.ads.AdSize, onFailure: () -> Any?) {
        val failed = { onFailure(); Unit }
        if (!fbBannerEnabled || isPurchased()) {
            failed()
            return
        }
        val adView = FbAdView(container.context, FB_BANNER, adSize)
        container.removeAllViews()
        container.addView(adView)
        onDestroyOf(container) { AdBannerTask(6, this, adView).invoke() }
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(FbBannerAdListener(this, failed, null, null)).build())
    }

    /** Facebook native ad into [layout]; the layout is hidden when none loads. */
    fun loadFbNative(layout: NativeAdLayout) {
        if (!fbNativeEnabled || isPurchased()) {
            layout.visibility = View.GONE
            return
        }
        val nativeAd = FbNativeAd(layout.context, FB_NATIVE)
        onDestroyOf(layout) { DeferredAction(nativeAd, 16).invoke() }
        val manager = this
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}

            override fun onError(ad: Ad?, adError: AdError) {
                // AdFlagResetCallback's last kind clears fbNativeRetryPending and re-enables the unit.
                fbNativeEnabled = false
                if (!fbNativeRetryPending) {
                    fbNativeRetryPending = true
                    startAdTimeout(manager, AdFlagResetCallback(manager, 6))
                }
                layout.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad?) {
                layout.visibility = View.VISIBLE
            }

            override fun onAdClicked(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}
        }).build())
    }

    /** AdMob native ad into [templateView]; [onLoadedAction] (the fallback) runs when none loads. */
    fun loadAdmobNative(templateView: NativeTemplateView, onLoadedAction: () -> Any?) {
        val failed = {
            templateView.visibility = View.GONE
            onLoadedAction()
            Unit
        }
        if (!admobNativeEnabled || isPurchased()) {
            failed()
            return
        }
        AdLoader.Builder(templateView.context, ADMOB_NATIVE)
            .forNativeAd { ad ->
                templateView.setNativeAd(ad)
                templateView.visibility = View.VISIBLE
                onDestroyOf(templateView) { DeferredAction(ad, 15).invoke() }
            }
            .withAdListener(BannerAdListener(this, null, failed, null))
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun loadNativeAd(templateView: NativeTemplateView, onLoadedAction: () -> Any?) =
        loadAdmobNative(templateView, onLoadedAction)

    // ---- shows ----

    /** Facebook interstitial: [onDone] after it is dismissed, [onFail] when none can show. */
    fun showFbInterstitial(onDone: () -> Unit, onFail: () -> Unit) {
        val ad = fbInterstitial
        if (ad == null || !ad.isAdLoaded() || isPurchased()) {
            onFail()
            return
        }
        fbInterDismissCallback = onDone
        val shown = try {
            ad.show()
        } catch (e: Exception) {
            false
        }
        if (!shown) {
            fbInterDismissCallback = null
            fbInterstitial = null
            onFail()
        }
    }

    /** Unity interstitial: [onComplete] when it ends, [onFailed] when none can show. */
    fun showUnityInterstitial(activity: Activity, onComplete: () -> Unit, onFailed: () -> Unit) {
        if (!unityInterLoaded || isPurchased()) {
            onFailed()
            return
        }
        unityInterLoaded = false
        UnityAds.show(activity, UNITY_INTERSTITIAL, AdShowListener(onFailed, this, null, onComplete))
    }

    /** AdMob interstitial: [onDone] after it is dismissed, [onFail] when none can show. */
    fun showAdmobInterstitial(activity: Activity, onDone: () -> Unit, onFail: () -> Unit) {
        val ad = admobInterstitial
        if (ad == null || isPurchased()) {
            onFail()
            return
        }
        ad.fullScreenContentCallback = AdmobFullScreenCallback(null, onDone, this, onFail, 1)
        ad.show(activity)
    }

    /** App-open ad: [onDone] after it is dismissed; [onFailed] (with the error or null) when none shows. */
    fun showAppOpenAd(activity: Activity, onDone: () -> Unit, onFailed: (Any?) -> Unit) {
        GalbeRioAction(this, activity, onFailed, null, onDone).invoke(appOpenAd != null && !appOpenShowing && !isPurchased())
    }

    /** On return to the foreground: the app-open ad over the screen in front. */
    fun showAppOpenOnReturn(activity: BaseActivity) {
        showAppOpenAd(activity, {}, {})
    }

    /** Runs [release] when the screen holding [view] is destroyed. */
    private fun onDestroyOf(view: View, release: () -> Any?) {
        var context: Context? = view.context
        while (context !is LifecycleOwner && context is ContextWrapper) context = context.baseContext
        val owner = context as? LifecycleOwner ?: return
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    release()
                }
            }
        })
    }

    companion object {
        // Google's published test units; the Meta and Unity ids are placeholders.
        const val ADMOB_APP_OPEN = "ca-app-pub-3940256099942544/9257395921"
        const val ADMOB_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712"
        const val ADMOB_BANNER = "ca-app-pub-3940256099942544/9214589741"
        const val ADMOB_NATIVE = "ca-app-pub-3940256099942544/2247696110"
        const val FB_INTERSTITIAL = "IMG_16_9_APP_INSTALL#interstitial"
        const val FB_BANNER = "IMG_16_9_APP_INSTALL#banner"
        const val FB_NATIVE = "IMG_16_9_APP_INSTALL#native"
        const val UNITY_INTERSTITIAL = "Interstitial_Android"

        /** How long a unit stays off after a failed load. */
        const val RETRY_DELAY_MS = 30_000L

        /** Runs [callback] (an AdFlagResetCallback) once the retry delay has passed. */
        @JvmStatic
        fun startAdTimeout(@Suppress("UNUSED_PARAMETER") manager: AdManager, callback: () -> Unit) {
            Handler(Looper.getMainLooper()).post { AdTimeoutTimer(callback, RETRY_DELAY_MS).start() }
        }

        /** Anchored adaptive banner size for the screen width. */
        @JvmStatic
        fun getAdSize(activity: Activity): AdSize {
            val metrics = activity.resources.displayMetrics
            val widthDp = (metrics.widthPixels / metrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
        }

        @JvmStatic
        fun getAdaptiveBannerSize(activity: Activity): AdSize = getAdSize(activity)

        @JvmStatic
        fun loadAdmobNative(manager: AdManager, templateView: NativeTemplateView, onLoadedAction: () -> Any?) =
            manager.loadAdmobNative(templateView, onLoadedAction)
    }
}
