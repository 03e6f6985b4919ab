/*
 * Fetches Play Billing details for the two subscription products at indexes 1 and 2 of
 * AppState.productIds in one query. It suspends on a CompletableDeferred, handed to the
 * ProductDetailsListener, until the asynchronous callback result arrives.
 */
package app.ads

import app.billing.ProductDetails
import app.billing.ProductDetailsListener
import app.billing.ProductDetailsResult
import app.params.ProductQueryParams
import app.products.ProductQueryBuilder
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CompletableDeferred

class SubsProductsQuery {
    suspend fun query(): List<ProductDetails> {
        val builder = ProductQueryBuilder()
        // AppState.productIds must hold at least three entries; index 0 belongs to the in-app
        // query.
        val products = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductType("subs").setProductId(AppState.productIds[1]).build(),
            QueryProductDetailsParams.Product.newBuilder().setProductType("subs").setProductId(AppState.productIds[2]).build()
        )
        builder.setProductList(products)
        val productList = builder.productList
        if (productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = ProductQueryParams(builder)
        val helper = AppState.billingHelper ?: return emptyList()
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val result = ProductDetailsListener()
        result.deferred = deferred
        helper.queryProductDetailsAsync(params.params, result)
        val response = deferred.await()
        // A missing billing helper and a null details list both yield an empty list.
        return response.productDetailsList ?: emptyList()
    }
}
