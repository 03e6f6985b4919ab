/*
 * Same lookup as queryInAppPurchases but for subscription products; restorePurchases runs both
 * concurrently, and a null client, result or list yields an empty list.
 */
package app.ads

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

suspend fun querySubsPurchases(): List<Purchase> {
        val billingClient = AppState.billingHelper ?: return emptyList()
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        return billingClient.queryPurchasesAsync(params)?.purchasesList.orEmpty()
    }
