package com.ralviria.lyricalvideomaker.videomaker.bdshdhdss

/** A purchase as it is recorded in Firestore (PurchaseDetails/<date>/Purchased). */
data class PurchaseInfoModel(
    val productId: String?,
    val purchaseToken: String?,
    val orderId: String?,
    val purchaseTime: String?,
    val price: String?,
    val source: String?,
)
