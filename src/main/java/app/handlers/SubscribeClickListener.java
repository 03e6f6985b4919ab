/*
 * Click listener that, on each tap, asks PurchaseManager.runWhenReady to run a DeferredAdLaunch
 * created with true.
 */
package app.handlers;

import android.view.View;

import app.ads.AppState;
import app.ads.DeferredAdLaunch;
import app.ads.PurchaseManager;
import app.ads.StateLock;

import com.ralviria.lyricalvideomaker.videomaker.SubscriptionActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = SubscriptionActivity.DEFAULT_VALUE;
        StateLock purchaseManager = AppState.lock;
        try {
            PurchaseManager.runWhenReady(new DeferredAdLaunch(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
