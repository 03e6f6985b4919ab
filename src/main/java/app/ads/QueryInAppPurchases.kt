/*
 * Returns the billing client's current purchases of one-time products, or an empty list when
 * AppState.billingHelper is null or the query yields no list.
 */
package app.ads

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

suspend fun queryInAppPurchases(): List<Purchase> {
        val billingClient = AppState.billingHelper ?: return emptyList()
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build()
        return billingClient.queryPurchasesAsync(params)?.purchasesList.orEmpty()
    }
