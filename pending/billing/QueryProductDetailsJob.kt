/*
 * Builds one product-details query holding every requested product id, each with the same product
 * type, and returns the lifecycle's response unchanged.
 */
package billing

import com.android.billingclient.api.QueryProductDetailsParams
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams

internal suspend fun queryProductDetailsJob(
    params: ProductDetailParams.Google,
    repository: BillingRepository,
) = repository.lifecycle.queryProductDetails(
    QueryProductDetailsParams.newBuilder()
        .setProductList(
            params.productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(params.productType)
                    .build()
            }.toList()
        ).build()
)
