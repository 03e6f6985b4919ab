package app.ads

import app.billing.ProductDetails
import app.billing.ProductDetailsListener
import app.billing.ProductDetailsResult
import app.params.ProductQueryParams
import app.products.ProductQueryBuilder
import com.facebook.internal.s
import kotlinx.coroutines.CompletableDeferred

class SubsProductsQuery {
    suspend fun query(): List<ProductDetails> {
        val builder = ProductQueryBuilder()
        // Needs productIds to hold at least three entries; indices 1 and 2 are queried as
        // subscriptions.
        val products = listOf(
            s().apply { b = "subs"; a = AppState.productIds[1] }.a(),
            s().apply { b = "subs"; a = AppState.productIds[2] }.a()
        )
        builder.setProductList(products)
        val productList = builder.productList
        if (productList == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val params = ProductQueryParams(builder)
        // With no billing helper, no subscriptions are reported and an empty list is returned.
        val helper = AppState.billingHelper ?: return emptyList()
        val deferred = CompletableDeferred<ProductDetailsResult>()
        val result = ProductDetailsListener()
        result.deferred = deferred
        helper.queryProductDetails(params, result)
        // Suspends until the listener completes the deferred; a null product list becomes an empty
        // one.
        val response = deferred.await()
        return response.productDetailsList ?: emptyList()
    }
}
