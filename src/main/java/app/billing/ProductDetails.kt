package app.billing

import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails

/** Play Billing's product details, as the product queries hand them on. */
typealias ProductDetails = com.android.billingclient.api.ProductDetails

/** The price offer of an in-app product (null for a subscription). */
fun ProductDetails.oneTimeOffer(): OneTimePurchaseOfferDetails? = oneTimePurchaseOfferDetails

/** The offers of a subscription (null for an in-app product). */
val ProductDetails.subscriptionOffers: List<SubscriptionOfferDetails>?
    get() = subscriptionOfferDetails
