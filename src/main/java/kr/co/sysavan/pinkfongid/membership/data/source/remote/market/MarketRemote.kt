/*
 * Billing calls to the app store: product details, restore, consuming a product, buying a
 * subscription and registering a purchase. Each call suspends and returns an untyped Result.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.market

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest

public interface MarketRemote {
    suspend fun getProductDetails(request: ProductDetailRequest): Result<*>
    suspend fun restore(): Result<*>
    suspend fun consume(product: String): Result<*>
    suspend fun purchaseSubs(params: PurchaseParams): Result<*>
    suspend fun registerPurchase(params: PurchaseParams): Result<*>
}
