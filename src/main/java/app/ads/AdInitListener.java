/*
 * Reacts to Unity Ads initialization. On success it logs and asks the AdManager to start loading
 * an interstitial. On failure it only logs the message and makes no retry.
 */
package app.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class AdInitListener implements IUnityAdsInitializationListener {
    public final AdManager $adHelper;

    public AdInitListener(AdManager adManager) {
        this.$adHelper = adManager;
    }

    @Override
    public final void onInitializationComplete() {
        AdManager adManager = this.$adHelper;
        Log.d("AdHelperUtils", "onInitializationComplete: ====>");
        adManager.loadUnityInterstitial();
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.d("AdHelperUtils", "onInitializationFailed: ====>" + message);
    }
}
