// Stand-in for Play Billing (com.android.billingclient.api with its Kotlin extensions, not served here).
// It answers unpaid: the connection sets up OK, product queries return details with plausible USD
// prices, purchase queries return nothing, and launchBillingFlow returns OK but the purchases listener
// then hears USER_CANCELED (the user did not pay).
//
// Test-only switch: BillingClient.testMakePaid(productId). After a test calls it, the next
// launchBillingFlow for that product completes a purchase: the PurchasesUpdatedListener gets
// (OK, [a PURCHASED, unacknowledged Purchase]) on the main thread, and from then on purchase queries of
// the product's type return it (acknowledged once acknowledgePurchase has run).
// BillingClient.testReset() forgets the switch and every purchase (state is static, like the Play
// account it stands for). Queries, connection and acknowledgement answer synchronously.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var code = BillingClient.BillingResponseCode.OK
        private var message = ""

        fun setResponseCode(responseCode: Int): Builder = apply { code = responseCode }

        fun setDebugMessage(debugMessage: String): Builder = apply { message = debugMessage }

        fun build(): BillingResult = BillingResult(code, message)
    }

    override fun toString(): String = "Response Code: $responseCode, Debug Message: $debugMessage"

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

private fun result(code: Int, message: String = ""): BillingResult =
    BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

class BillingClient private constructor(
    private val context: Context,
    private val listener: PurchasesUpdatedListener?,
) {
    // Only five of the real library's response codes, with the same values. Codes such as
    // BILLING_UNAVAILABLE and ERROR are absent.
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /**
         * Does nothing here, and build() accepts a missing listener. The real build() throws
         * unless pending purchases were enabled and a purchases listener was set.
         */
        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(context, listener)
    }

    @Volatile
    private var ready = false

    // Always answers OK, at once, on the caller's thread. The real client binds to the Play
    // service, reports setup asynchronously, and can fail.
    fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, responseListener: ProductDetailsResponseListener) {
        if (!ready) {
            responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        // Every requested id gets details, priced from the words in the id. The real client
        // returns only products that exist in the store.
        val details = params.productList.map { detailsFor(it.productId, it.productType) }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, responseListener: PurchasesResponseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
            return
        }
        val purchases = synchronized(Store) {
            Store.owned.values.filter { it.type == params.productType }.map { it.toPurchase(context.packageName) }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases)
    }

    /** Returns OK; the outcome reaches the PurchasesUpdatedListener on the main thread. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")
        val details = params.productDetailsParamsList.first().productDetails
        val outcome: Pair<BillingResult, List<Purchase>?> = synchronized(Store) {
            when (details.productId) {
                in Store.owned -> result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.") to null
                in Store.payable -> {
                    val owned = Owned(details.productId, details.productType, ++Store.counter)
                    Store.owned[owned.productId] = owned
                    result(BillingResponseCode.OK) to listOf(owned.toPurchase(context.packageName))
                }
                else -> result(BillingResponseCode.USER_CANCELED, "User canceled.") to null
            }
        }
        Handler(Looper.getMainLooper()).post { listener?.onPurchasesUpdated(outcome.first, outcome.second) }
        return result(BillingResponseCode.OK)
    }

    // Does not check ready, unlike the other calls here. The real client answers
    // SERVICE_DISCONNECTED when not connected.
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        val found = synchronized(Store) {
            Store.owned.values.firstOrNull { it.token == params.purchaseToken }?.also { it.acknowledged = true }
        }
        responseListener.onAcknowledgePurchaseResponse(
            if (found != null) result(BillingResponseCode.OK) else result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.")
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)

        /** Test-only: the next purchase flow for [productId] is paid (see the file header). */
        @JvmStatic
        fun testMakePaid(productId: String) {
            synchronized(Store) { Store.payable += productId }
        }

        /** Test-only: back to unpaid, with no purchases. */
        @JvmStatic
        fun testReset() {
            synchronized(Store) {
                Store.payable.clear()
                Store.owned.clear()
            }
        }
    }
}

private class Owned(val productId: String, val type: String, serial: Int) {
    val token = "token-$productId-$serial"
    val orderId = "GPA.3300-0000-0000-" + serial.toString().padStart(5, '0')
    val time = System.currentTimeMillis()
    var acknowledged = false

    fun toPurchase(packageName: String): Purchase {
        val json = JSONObject()
            .put("orderId", orderId)
            .put("packageName", packageName)
            .put("productId", productId)
            .put("purchaseTime", time)
            .put("purchaseState", 0)
            .put("purchaseToken", token)
            .put("quantity", 1)
            .put("acknowledged", acknowledged)
        if (type == BillingClient.ProductType.SUBS) json.put("autoRenewing", true)
        return Purchase(json.toString(), "")
    }
}

private object Store {
    val payable = mutableSetOf<String>()
    val owned = linkedMapOf<String, Owned>()
    var counter = 0
}

private fun usd(micros: Long): String = "$" + String.format(Locale.US, "%.2f", micros / 1_000_000.0)

/** Details for a queried product: the price follows from the id (lifetime, weekly, monthly, yearly). */
private fun detailsFor(productId: String, type: String): ProductDetails {
    val id = productId.lowercase(Locale.US)
    if (type == BillingClient.ProductType.INAPP) {
        val micros = if ("lifetime" in id) 29_990_000L else 9_990_000L
        return ProductDetails(productId, type, ProductDetails.OneTimePurchaseOfferDetails(usd(micros), micros, "USD"), null)
    }
    val micros = when {
        "week" in id -> 2_990_000L
        "month" in id -> 6_990_000L
        "year" in id || "annual" in id -> 39_990_000L
        else -> 4_990_000L
    }
    val phase = ProductDetails.PricingPhase(usd(micros), micros, "USD")
    val offer = ProductDetails.SubscriptionOfferDetails("offer-token-$productId", ProductDetails.PricingPhases(listOf(phase)))
    return ProductDetails(productId, type, null, listOf(offer))
}

/**
 * Holds only the id, the type and the offers. The real class also has a name, title and
 * description, and is built from Play's JSON.
 */
class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    override fun toString(): String = "ProductDetails{productId='$productId', productType='$productType'}"
}

/** A purchase as Play reports it: its JSON (orderId, productId, purchaseTime, purchaseState, purchaseToken,
 *  acknowledged, ...) and signature. */
class Purchase(val originalJson: String, val signature: String) {
    /**
     * Only the raw JSON and signature are kept, so callers must parse the JSON themselves. The
     * real Purchase parses it and exposes getters such as getPurchaseToken and isAcknowledged.
     */
    override fun toString(): String = "Purchase. Json: $originalJson"
}

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Product private constructor(internal val productId: String, internal val productType: String) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null

            fun setProductId(productId: String): Builder = apply { this.productId = productId }

            fun setProductType(productType: String): Builder = apply { this.productType = productType }

            fun build(): Product = Product(
                requireNotNull(productId) { "Product id must be provided." },
                requireNotNull(productType) { "Product type must be provided." },
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<Product> = emptyList()

        fun setProductList(productList: List<Product>): Builder = apply { list = productList.toList() }

        fun build(): QueryProductDetailsParams {
            require(list.isNotEmpty()) { "Product list must be set to a non empty list." }
            return QueryProductDetailsParams(list)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class QueryPurchasesParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var type: String? = null

        fun setProductType(productType: String): Builder = apply { type = productType }

        fun build(): QueryPurchasesParams = QueryPurchasesParams(requireNotNull(type) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null

        fun setPurchaseToken(purchaseToken: String): Builder = apply { token = purchaseToken }

        fun build(): AcknowledgePurchaseParams =
            AcknowledgePurchaseParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingFlowParams private constructor(internal val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(internal val productDetails: ProductDetails, internal val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null

            fun setProductDetails(productDetails: ProductDetails): Builder = apply { details = productDetails }

            fun setOfferToken(offerToken: String): Builder = apply {
                require(offerToken.isNotEmpty()) { "offerToken can not be empty" }
                token = offerToken
            }

            fun build(): ProductDetailsParams {
                val d = requireNotNull(details) { "ProductDetails is required for constructing ProductDetailsParams." }
                if (d.subscriptionOfferDetails != null) {
                    requireNotNull(token) { "offerToken is required for constructing ProductDetailsParams for subscriptions." }
                }
                return ProductDetailsParams(d, token)
            }
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var list: List<ProductDetailsParams> = emptyList()

        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>): Builder =
            apply { list = productDetailsParamsList.toList() }

        fun build(): BillingFlowParams {
            require(list.isNotEmpty()) { "Details of the products must be provided." }
            return BillingFlowParams(list)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

// Kotlin extensions (billing-ktx).
data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(params) { result, purchases -> deferred.complete(PurchasesResult(result, purchases)) }
    return deferred.await()
}
