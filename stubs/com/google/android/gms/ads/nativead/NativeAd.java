// Stand-in for the Google Mobile Ads SDK (not served here): a native ad. Loads report no fill, so no
// NativeAd is ever made; the type is here for the code that would hold one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
