package app.billing

import com.android.billingclient.api.BillingResult

/** What a product details query answered. */
class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)
