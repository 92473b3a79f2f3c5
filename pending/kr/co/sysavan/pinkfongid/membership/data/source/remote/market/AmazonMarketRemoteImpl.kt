/*
 * Turns a market manager's callback-based calls into suspend functions that return Result values.
 * Each call that reaches the manager builds an Amazon params object whose callback resumes the
 * suspended coroutine with whatever result the manager reports. The manager is cast to
 * GoogleBillingManager before every such call, so any other MarketInfo throws ClassCastException,
 * which is caught and returned as an error result.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.market

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import membership.init.MarketInfo
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager

class AmazonMarketRemoteImpl(private val marketManager: MarketInfo) : MarketRemote {

    /**
     * The ownerId is ignored, and the result is always an UnknownError.
     */
    override suspend fun queryOwnedItems(ownerId: String): Result<Any?> {
        return Result.createError(State.UnknownError)
    }

    override suspend fun purchaseItem(params: PurchaseParams): Result<Any?> {
        return purchaseInternal(params)
    }

    /**
     * Registration starts the same flow as purchaseItem.
     */
    override suspend fun registerPurchase(params: PurchaseParams): Result<Any?> {
        return purchaseInternal(params)
    }

    override suspend fun getProductDetails(request: ProductDetailRequest): Result<Any?> {

        // This check sits outside the try, so a non-Amazon request throws IllegalArgumentException
        // to the caller instead of becoming an error Result.
        require(request is ProductDetailRequest.Amazon)

        return try {
            // The coroutine stays suspended until the manager invokes the callback, or until the
            // coroutine is cancelled.
            suspendCancellableCoroutine { continuation ->
                val params = ProductDetailParams.Amazon(ProductDetailParams.Amazon.Builder().apply {
                    productList = request.productList
                    callback = { result ->
                        continuation.resume(result)
                    }
                })
                (marketManager as GoogleBillingManager).fetchProductDetails(params)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.fromException(ex)
        }
    }

    override suspend fun restore(): Result<Any?> {
        return try {
            suspendCancellableCoroutine {
                val params = RestoreParams.Amazon(RestoreParams.Amazon.Builder().apply {
                    callback = { result ->
                        it.resume(result)
                    }
                    validate()
                })
                (marketManager as GoogleBillingManager).restorePurchases(params)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            // Unlike the other methods, any failure here becomes HttpRequestTimeout, whatever the
            // actual exception was.
            Result.createError(State.HttpRequestTimeout)
        }
    }

    /**
     * Only params.product is passed on to the manager.
     */
    suspend fun purchaseInternal(params: PurchaseParams): Result<Any?> {

        return try {
            suspendCancellableCoroutine { continuation ->

                val amazonParams =
                    MarketPurchaseParams.Amazon(params.product, callback = { result ->
                        continuation.resume(result)
                    })

                (marketManager as GoogleBillingManager).purchase(amazonParams)

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Result.fromException(ex)
        }
    }


}
