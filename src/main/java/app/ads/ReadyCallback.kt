package app.ads

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Billing connection listener of PurchaseManager.runWhenReady (kind 0): once the client is set up,
 * AppState.isBillingReady is set and [onReady] runs; a lost connection clears the flag.
 */
class ReadyCallback(private val onReady: () -> Any?, private val kind: Int) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (kind) {
            0 -> if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                AppState.isBillingReady = true
                onReady()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        AppState.isBillingReady = false
    }
}
