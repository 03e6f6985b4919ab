/*
 * Queries in-app and subscription purchases concurrently in the receiver scope and passes each one
 * found to PurchaseManager.handlePurchase; when both lists are empty it calls
 * PurchaseManager.saveFlag(false, …) instead. fromUser is forwarded unchanged to whichever call
 * runs.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

suspend fun CoroutineScope.restorePurchases(fromUser: Boolean) {
            val inApp = async { queryInAppPurchases() }
            val subs = async { querySubsPurchases() }
            val results = awaitAll(inApp, subs)
            val purchases = results[0] + results[1]
            if (purchases.isNotEmpty()) {
                for (purchase in purchases) {
                    with(AppState.lock) { PurchaseManager.handlePurchase(purchase, fromUser) }
                }
            } else {
                with(AppState.lock) {
                    // The launch is not awaited, so restorePurchases can return before saveFlag
                    // runs.
                    val work: suspend () -> Unit = { PurchaseManager.saveFlag(false, fromUser) }
                    // No purchases found: run the update on the main thread
                    CoroutineScope(Dispatchers.Main).launch { work() }
                }
            }
        }
