/*
 * Opens the paywall from the dashboard's upgrade entry and checks its prices, a continue that buys
 * nothing, and a restore that finds nothing. It also follows a paid purchase, which is checked
 * three ways: the IS_PURCHASED flag, the acknowledged purchase on the billing client, and one new
 * record in the day's Purchased collection in Firestore. After that purchase the dashboard hides
 * its upgrade entry. BillingClient.testMakePaid is what lets a purchase succeed, and testReset
 * undoes it before and after every test.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.view.View
import android.widget.ImageView
import app.ads.AppState
import app.ads.PurchaseManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    @Before
    @After
    fun unpaid() {
        BillingClient.testReset()
        // Each test's App builds a new, unconnected billing client, as a new process would.
        AppState.isBillingReady = false
    }

    /** The dashboard's upgrade entry, pressed: the paywall once it shows the stand-in's prices. */
    private fun openPaywall(): SubscriptionActivity {
        val dashboard = Screens.launch(DashboardActivity::class.java)
        assertEquals(View.VISIBLE, dashboard.binding.actionView.visibility)
        dashboard.binding.actionView.performClick()
        val paywall = Screens.follow(dashboard) as SubscriptionActivity
        shadowOf(dashboard).nextStartedActivity // taken: later checks look for screens the paywall opens
        // The lifetime price appearing shows that product details have loaded, so the other price
        // texts can be read.
        assertTrue(Screens.waitFor { paywall.binding.priceText.text.toString() == "$29.99" })
        return paywall
    }

    /**
     * True only after a successful purchase sets the IS_PURCHASED flag.
     */
    private fun purchased() = PurchaseManager.isFlagEnabled("IS_PURCHASED")

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the carousel's pictures are decoded for real
    fun upgradeEntryShowsPricesAndContinueUnpaidBuysNothing() {
        val paywall = openPaywall()
        val b = paywall.binding
        // lifetime, monthly and weekly from the stand-in's product details, and the texts derived from them
        assertEquals(listOf("$29.99", "$116.00", "Just $6.99 per month", "$1.00", "$2.99", "25% OFF"),
            listOf(b.priceText, b.periodText, b.secondPriceText, b.secondPeriodText, b.thirdPriceText, b.actionButton)
                .map { it.text.toString() })
        // the carousel's page shows its tool's picture
        assertTrue(Screens.waitFor(5) { b.pager.findViewById<ImageView>(R.id.image)?.drawable != null })

        // Choosing a plan and continuing without testMakePaid must set no flag, show no toast and
        // open nothing. The wait of 5 lets any billing callback arrive first.
        b.layoutYearly.performClick()
        b.btnContinue.performClick()
        Screens.waitFor(5) { false }
        assertFalse(purchased())
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(paywall).nextStartedActivity)
    }

    @Test
    fun restoreWithNothingOwnedSaysSo() {
        val paywall = openPaywall()
        // With nothing owned, restore toasts that no subscription was found.
        paywall.binding.tvSubscribe.performClick()
        assertTrue(Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Sorry, No active subscription found" })
        assertFalse(purchased())
        assertNull(shadowOf(paywall).nextStartedActivity)
    }

    @Test
    fun paidPurchaseIsAcknowledgedRecordedAndHidesTheUpgradeEntry() {
        // productIds[1] is the product marked as paid, and the Firestore record must later carry
        // its id with the $6.99 price.
        val monthly = PurchaseManager.productIds[1]
        BillingClient.testMakePaid(monthly)
        val paywall = openPaywall()
        val purchasedDir = FirebaseFirestore.getInstance().collection("PurchaseDetails")
            .document(SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())).collection("Purchased")
        // Counted before buying because the day's collection may already hold records; exactly one
        // more is expected.
        val before = purchasedDir.get().result.size()

        paywall.binding.layoutYearly.performClick()
        paywall.binding.btnContinue.performClick()
        assertTrue(Screens.waitFor { ShadowToast.getTextOfLatestToast() == "Your purchase is successful!" })
        assertTrue(purchased())

        // the app acknowledged the purchase with Play
        val owned = ArrayList<String>()
        // Collects each subscription purchase's JSON. Exactly one must be owned, and its
        // acknowledged field must be true.
        AppState.billingHelper.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { _, list -> list.forEach { owned += it.originalJson } }
        assertTrue(JSONObject(owned.single()).getBoolean("acknowledged"))

        // and recorded it in Firestore: PurchaseDetails/<today>/Purchased
        val docs = purchasedDir.get().result.documents
        assertEquals(before + 1, docs.size)
        // Each document keeps the purchase as a map under the purchase key.
        val record = docs.last().get("purchase") as Map<*, *>
        assertEquals(listOf(monthly, "$6.99", "Google Play"), listOf(record["productId"], record["price"], record["source"]))

        // back on the dashboard, without the upgrade entry
        val dashboard = Screens.follow(paywall) as DashboardActivity
        // With the purchase flag set, the dashboard the paywall returns to hides its upgrade
        // entry.
        assertEquals(View.GONE, dashboard.binding.actionView.visibility)
    }
}
