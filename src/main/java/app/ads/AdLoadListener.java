/*
 * Records the outcome of an interstitial load in two AdManager flags. Either result clears
 * unityInterLoading. unityInterLoaded ends true on success and false on failure, and a failure
 * also logs its message.
 */
package app.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class AdLoadListener implements IUnityAdsLoadListener {
    public final AdManager $adHelper;

    public AdLoadListener(AdManager adManager) {
        this.$adHelper = adManager;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        this.$adHelper.unityInterLoading = false;
        this.$adHelper.unityInterLoaded = true;
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        AdManager adManager = this.$adHelper;
        adManager.unityInterLoading = false;
        // A failure clears the loaded flag as well, so an earlier successful load no longer counts
        // as ready.
        adManager.unityInterLoaded = false;
        Log.d("AdHelperUtils", "onUnityAdsFailedToLoad: ====>" + message);
    }
}
