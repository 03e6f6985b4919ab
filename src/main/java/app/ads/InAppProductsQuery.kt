/*
 * Fetches Play Billing details for the single in-app product whose id is first in
 * AppState.productIds. A ProductDetailsListener is given a CompletableDeferred, so the
 * asynchronous billing callback's result becomes this suspend function's return value.
 */
package app.ads

import app.billing.ProductDetails
import app.billing.ProductDetailsListener
import app.billing.ProductDetailsResult
import app.params.ProductQueryParams
import app.products.ProductQueryBuilder
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

class InAppProductsQuery {
    suspend fun query(): List<ProductDetails> {
        val builder = ProductQueryBuilder()
        val product = QueryProductDetailsParams.Product.newBuilder()
        // Index 0 of AppState.productIds is the in-app id, while SubsProductsQuery reads indexes 1
        // and 2.
        product.setProductId(AppState.productIds[0])
        product.setProductType("inapp")
        builder.setProductList(listOf(product.build()))
        val productList = builder.productList
        if (productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = ProductQueryParams(builder)
        // Without a billing helper no query runs, and the caller gets an empty list.
        val helper = AppState.billingHelper ?: return emptyList()
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val result = ProductDetailsListener()
        result.deferred = deferred
        helper.queryProductDetailsAsync(params.params, result)
        val response = deferred.await()
        return response.productDetailsList ?: emptyList()
    }
}
