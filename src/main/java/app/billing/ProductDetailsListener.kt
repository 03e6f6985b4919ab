/*
 * Hands a product details query's answer to a waiting coroutine through a CompletableDeferred.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred

/** Completes [deferred] with the answer of a product details query. */
class ProductDetailsListener : ProductDetailsResponseListener {
    /**
     * Must be set before the answer arrives; while null, the answer is dropped.
     */
    var deferred: CompletableDeferred<ProductDetailsResult>? = null

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // A second answer leaves an already completed deferred unchanged.
        deferred?.complete(ProductDetailsResult(billingResult, productDetailsList))
    }
}
