package app.params

import app.products.ProductQueryBuilder
import com.android.billingclient.api.QueryProductDetailsParams

/** The product details query built from [builder]'s product list (which must be set). */
class ProductQueryParams(builder: ProductQueryBuilder) {
    val params: QueryProductDetailsParams =
        QueryProductDetailsParams.newBuilder().setProductList(builder.productList!!).build()
}
