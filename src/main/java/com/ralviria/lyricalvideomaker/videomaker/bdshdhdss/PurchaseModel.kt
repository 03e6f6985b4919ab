package com.ralviria.lyricalvideomaker.videomaker.bdshdhdss

import com.android.billingclient.api.ProductDetails

/** One plan of the paywall: product id, its price and type ("inapp" or "subs"), and Play's details. */
data class PurchaseModel(
    val id: String?,
    val formattedPrice: String?,
    val priceAmountMicros: Long?,
    val priceCurrencyCode: String?,
    val productType: String?,
    val productDetail: ProductDetails?,
)
