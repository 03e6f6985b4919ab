// Stand-in for the Meta Audience Network SDK (com.facebook.ads, not served here): banner, interstitial
// and native units. Every load reports AdError.NO_FILL to the listener on the main thread, and an
// interstitial that never loaded can't be shown, so each callback chain runs on to its fallback.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout

/**
 * Each unit's loadAd() ends here. No request goes out for the placement ID given to the
 * constructor, which is stored but never read, unlike the real SDK, which requests an ad for that
 * placement. If no listener was set through a load config, nothing is reported at all.
 */
private fun reportNoFill(ad: Ad, listener: AdListener?) {
    if (listener != null) Handler(Looper.getMainLooper()).post { listener.onError(ad, AdError.NO_FILL) }
}

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        const val NO_FILL_ERROR_CODE = 1001

        @JvmField val NO_FILL = AdError(NO_FILL_ERROR_CODE, "No Fill")
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER_HEIGHT_50 = AdSize(-1, 50)
    }
}

class AdView(context: Context, private val placementId: String, val adSize: AdSize) : RelativeLayout(context), Ad {
    private var listener: AdListener? = null

    override fun loadAd() = reportNoFill(this, listener)

    fun loadAd(config: AdViewLoadConfig) {
        listener = config.listener
        loadAd()
    }

    fun buildLoadAdConfig(): AdViewLoadConfigBuilder = AdViewLoadConfigBuilder()

    override fun destroy() {
        listener = null
        removeAllViews()
    }

    class AdViewLoadConfig internal constructor(internal val listener: AdListener?)

    class AdViewLoadConfigBuilder internal constructor() {
        private var listener: AdListener? = null

        fun withAdListener(listener: AdListener): AdViewLoadConfigBuilder = apply { this.listener = listener }

        fun build(): AdViewLoadConfig = AdViewLoadConfig(listener)
    }
}

class InterstitialAd(context: Context, private val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    /** Never: no load succeeds here. */
    fun isAdLoaded(): Boolean = false

    override fun loadAd() = reportNoFill(this, listener)

    fun loadAd(config: InterstitialLoadAdConfig) {
        listener = config.listener
        loadAd()
    }

    fun buildLoadAdConfig(): InterstitialAdLoadConfigBuilder = InterstitialAdLoadConfigBuilder()

    /** Nothing was loaded, so nothing shows. */
    fun show(): Boolean = false

    override fun destroy() {
        listener = null
    }

    class InterstitialLoadAdConfig internal constructor(internal val listener: InterstitialAdListener?)

    class InterstitialAdLoadConfigBuilder internal constructor() {
        private var listener: InterstitialAdListener? = null

        fun withAdListener(listener: InterstitialAdListener): InterstitialAdLoadConfigBuilder =
            apply { this.listener = listener }

        fun build(): InterstitialLoadAdConfig = InterstitialLoadAdConfig(listener)
    }
}

class NativeAd(context: Context, private val placementId: String) : Ad {
    private var listener: NativeAdListener? = null

    override fun loadAd() = reportNoFill(this, listener)

    fun loadAd(config: NativeLoadAdConfig) {
        listener = config.listener
        loadAd()
    }

    fun buildLoadAdConfig(): NativeAdLoadConfigBuilder = NativeAdLoadConfigBuilder()

    override fun destroy() {
        listener = null
    }

    class NativeLoadAdConfig internal constructor(internal val listener: NativeAdListener?)

    class NativeAdLoadConfigBuilder internal constructor() {
        private var listener: NativeAdListener? = null

        fun withAdListener(listener: NativeAdListener): NativeAdLoadConfigBuilder = apply { this.listener = listener }

        fun build(): NativeLoadAdConfig = NativeLoadAdConfig(listener)
    }
}

class NativeAdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
