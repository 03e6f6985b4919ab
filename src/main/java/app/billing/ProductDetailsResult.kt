package app.billing

/** What a product details query answered: Play Billing's own result type. */
typealias ProductDetailsResult = com.android.billingclient.api.ProductDetailsResult
