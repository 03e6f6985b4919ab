/*
 * Holds billing state in static fields only, so all code in the process shares one copy.
 * pendingCallbacks is the same list that AdActionCoroutine and AdShowCoroutine hand to their
 * callbacks.
 */
package app.ads;

import com.android.billingclient.api.BillingClient;
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.PurchaseModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public abstract class AppState {

    public static BillingClient billingHelper;

    public static boolean isBillingReady;

    public static Function2 pendingListener;

    public static final StateLock lock = new StateLock();

    public static final ArrayList<PurchaseModel> pendingCallbacks = new ArrayList<>();
    /**
     * A fixed list of three product id strings, built once when the class loads.
     */
    public static final List<String> productIds = kotlin.collections.CollectionsKt.listOf(new String[]{"com_ralviria_lyricalvideomaker_videomaker_inapp_lifetime",
            "com_ralviria_lyricalvideo_sub_monthly", "com_ralviria_lyricalvideo_sub_weekly"});
}
