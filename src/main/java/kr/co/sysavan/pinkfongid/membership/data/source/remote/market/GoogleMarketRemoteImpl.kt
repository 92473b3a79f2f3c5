/*
 * Turns callback-based Google billing calls into suspend functions that return a Result. Each
 * operation builds a Google-specific params object through its Builder and attaches a
 * BillingCallback that resumes the waiting coroutine with the callback's value. It then hands the
 * params to the MarketManager, cast to GoogleBillingManager. The caller stays suspended until the
 * billing side invokes that callback. Every operation except purchaseSubs wraps the wait in
 * try/catch and maps any exception to an HttpRequestTimeout error result.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.market

import com.google.android.gms.internal.measurement.i1_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership_google.GoogleBillingManager
import kr.co.sysavan.sscore.LogHelper
import market.MarketManager
import callback.BillingCallback

class GoogleMarketRemoteImpl(private val marketManager: MarketManager) : MarketRemote {

    override suspend fun getProductDetails(request: ProductDetailRequest): Result<*> {
        // Any other request subtype fails here with IllegalArgumentException before any billing
        // call is made.
        require(request is ProductDetailRequest.Google)

        logDebug { "[Load product details] start" }

        return try {
            // The cast of marketManager runs inside this block, so a manager that is not a
            // GoogleBillingManager throws ClassCastException into the catch below and comes back
            // as an error Result.
            suspendCancellableCoroutine { continuation ->
                val params = ProductDetailParams.Google.Builder().apply {
                    callback = BillingCallback {
                        logDebug { "[Load product details] result : $it" }
                        continuation.resume(it as Result<*>)
                    }
                    productList = request.productList
                    type = request.type
                }.let { ProductDetailParams.Google(it) }

                (marketManager as GoogleBillingManager).fetchProductDetails(params)
            }
        } catch (e: Exception) {
            // Catching Exception also catches the CancellationException raised when the caller is
            // cancelled while suspended, so cancellation is reported as an HttpRequestTimeout
            // error instead of being rethrown.
            e.printStackTrace()
            logDebug { "[Load product details] time out! ${i1_2.t}" }
            Result.createError(State.HttpRequestTimeout)
        }
    }

    override suspend fun restore(): Result<*> {
        logDebug { "[Restore from market] start" }

        return try {
            suspendCancellableCoroutine { continuation ->
                val params = RestoreParams.Google.Builder().apply {
                    callback = BillingCallback {
                        logDebug { "[Restore from market] result :$it" }
                        continuation.resume(it as Result<*>)
                    }
                }.let { RestoreParams.Google(it) }

                (marketManager as GoogleBillingManager).restorePurchases(params)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logDebug { "[Restore from market] time out! ${i1_2.t}" }
            Result.createError(State.HttpRequestTimeout)
        }
    }

    /**
     * Uses the same suspend-and-resume pattern and error mapping as getProductDetails, but the
     * product id is passed straight to the Builder instead of a request object.
     */
    override suspend fun consume(product: String): Result<*> {
        logDebug { "[Consume] $product start" }

        return try {
            suspendCancellableCoroutine { continuation ->
                val params = ConsumeParams.Google.Builder(product).apply {
                    callback = BillingCallback {
                        logDebug { "[Consume] $product result : $it" }
                        continuation.resume(it as Result<*>)
                    }
                }.let { ConsumeParams.Google(it) }

                // Consumption runs as a coroutine on the billing helper's scope
                val billing = (marketManager as GoogleBillingManager).billing
                // The launched job belongs to billing.scope, not to the suspended caller, so
                // cancelling the caller cancels only the continuation and leaves the consume call
                // running.
                billing.scope.launch { billing.consume(params) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logDebug { "[Consume] time out! ${i1_2.t}" }
            Result.createError(State.HttpRequestTimeout)
        }
    }

    override suspend fun purchaseSubs(params: PurchaseParams): Result<*> {
        require(params is PurchaseParams.Google.Subs)

        logDebug { "[Purchase subs] start" }

        // Unlike the other operations there is no try/catch here, so cancellation, a failed cast
        // or any other exception propagates to the caller instead of becoming an error Result.
        return suspendCancellableCoroutine { continuation ->
            val newParams = MarketPurchaseParams.Google.Subs.Builder(params.activity).apply {
                callback = BillingCallback {
                    logDebug { "[Purchase subs] result :$it" }
                    continuation.resume(it as Result<*>)
                }
                product = params.product
                // oldReceipt is forwarded only on this subscription path; the non-consumable
                // purchase builder sets just the product.
                oldReceipt = params.oldReceipt
            }.let { MarketPurchaseParams.Google.Subs(it) }

            (marketManager as GoogleBillingManager).purchase(newParams)
        }
    }

    override suspend fun registerPurchase(params: PurchaseParams): Result<*> {
        require(params is PurchaseParams.Google.GoogleInApp)

        // The require narrows params to in-app purchases; among those only NonConsume is handled,
        // and any other in-app subtype reaches the else branch and throws
        // IllegalArgumentException.
        return when (params) {
            is PurchaseParams.Google.NonConsume -> purchaseNonConsume(params)
            else -> throw IllegalArgumentException()
        }
    }

    suspend fun purchaseNonConsume(params: PurchaseParams.Google.NonConsume): Result<*> {
        logDebug { "[Purchase nc-item] start" }

        return try {
            suspendCancellableCoroutine { continuation ->
                val newParams = MarketPurchaseParams.Google.NonConsume.Builder(params.activity).apply {
                    callback = BillingCallback {
                        logDebug { "[Purchase nc-item] result : $it" }
                        continuation.resume(it as Result<*>)
                    }
                    product = params.product
                }.let { MarketPurchaseParams.Google.NonConsume(it) }

                (marketManager as GoogleBillingManager).purchase(newParams)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logDebug { "[Purchase nc-item] time out! ${i1_2.t}" }
            Result.createError(State.HttpRequestTimeout)
        }
    }

    // Logging failures are swallowed so they never break the billing flow
    private inline fun logDebug(message: () -> String) {
        // message() is called inside runCatching, so an exception thrown while building the log
        // string is dropped along with any logger failure.
        runCatching { LogHelper.getLogger("Membership").log(message(), null) }
    }
}
