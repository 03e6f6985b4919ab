/*
 * Holds the list that ProductQueryParams reads. It stays null until setProductList runs, and
 * reading it before then fails there.
 */
package app.products

import com.android.billingclient.api.QueryProductDetailsParams

/** Collects the products a details query asks for. */
class ProductQueryBuilder {
    private var products: List<QueryProductDetailsParams.Product>? = null

    val productList: List<QueryProductDetailsParams.Product>?
        get() = products

    fun setProductList(productList: List<QueryProductDetailsParams.Product>) {
        products = productList
    }
}
