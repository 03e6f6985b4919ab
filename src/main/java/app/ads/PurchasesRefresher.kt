/*
 * Rebuilds AppState.pendingCallbacks, the list that purchases are matched against by product id,
 * from fresh Play Billing queries. The in-app and subscription queries run concurrently in the
 * given scope. The list is then cleared and refilled with one PurchaseModel per product. Finally
 * AdActionCoroutine runs on the main thread with the handler.
 */
package app.ads

import app.billing.oneTimeOffer
import app.billing.subscriptionOffers
import app.handlers.ClickActionHandler
import com.ralviria.lyricalvideomaker.videomaker.bdshdhdss.PurchaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class PurchasesRefresher(private val callback: ClickActionHandler) {
    suspend fun refresh(scope: CoroutineScope) {
        // awaitAll keeps argument order, so results[0] holds the in-app details and results[1] the
        // subscription details. If either query throws, refresh throws before the list is cleared.
        val results =
            awaitAll(
                scope.async { InAppProductsQuery().query() },
                scope.async { SubsProductsQuery().query() }
            )
        val listA = results[0]
        val listB = results[1]
        AppState.pendingCallbacks.clear()
        for (details in listA) {
            val pid = details.productId
            val offer = details.oneTimeOffer()
            val formattedPrice = offer?.formattedPrice
            val priceOffer = details.oneTimeOffer()
            val priceMicros = priceOffer?.priceAmountMicros
            val currencyOffer = details.oneTimeOffer()
            AppState.pendingCallbacks.add(
                PurchaseModel(
                    pid,
                    formattedPrice,
                    priceMicros,
                    currencyOffer?.priceCurrencyCode,
                    "inapp",
                    details
                )
            )
        }
        for (details in listB) {
            val pid = details.productId
            val offers = details.subscriptionOffers
            // A subscription's price comes from the first pricing phase of its first offer. When
            // offers is null, every price field is null.
            val phase = offers?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)
            AppState.pendingCallbacks.add(
                PurchaseModel(
                    pid,
                    phase?.formattedPrice,
                    phase?.priceAmountMicros,
                    phase?.priceCurrencyCode,
                    "subs",
                    details
                )
            )
        }
        withContext(Dispatchers.Main) { AdActionCoroutine(callback, null).invokeSuspend(Unit) }
    }
}
