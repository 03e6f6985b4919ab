/*
 * Forwards interstitial show events to optional callbacks and then prepares the next ad. After a
 * completed or failed show, it clears AdManager's loading flag and calls loadUnityInterstitial, so
 * each finished show leads into a new load. A click only runs its callback, and show start does
 * nothing.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import kotlin.jvm.functions.Function0;

public final class AdShowListener implements IUnityAdsShowListener {
    public final AdManager $adHelper;
    public final Function0 $onShowClick;
    public final Function0 $onShowComplete;
    public final Function0 $onShowFailed;

    /**
     * The parameter order differs from the field order. Any of the three callbacks may be null.
     */
    public AdShowListener(Function0 onShowFailed, AdManager adManager, Function0 onShowClick, Function0 onShowComplete) {
        this.$onShowFailed = onShowFailed;
        this.$adHelper = adManager;
        this.$onShowClick = onShowClick;
        this.$onShowComplete = onShowComplete;
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        Function0 onShowClick = this.$onShowClick;
        if (onShowClick != null) {
            onShowClick.invoke();
        }
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        Function0 onShowComplete = this.$onShowComplete;
        if (onShowComplete != null) {
            onShowComplete.invoke();
        }
        // The user callback runs first. Only then is the flag cleared and the next interstitial
        // requested.
        this.$adHelper.unityInterLoading = false;
        this.$adHelper.loadUnityInterstitial();
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        Function0 onShowFailed = this.$onShowFailed;
        if (onShowFailed != null) {
            onShowFailed.invoke();
        }
        this.$adHelper.unityInterLoading = false;
        this.$adHelper.loadUnityInterstitial();
    }
}
