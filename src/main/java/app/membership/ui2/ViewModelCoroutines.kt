/*
 * Adapts the purchase view model's suspend methods and the billing gateway to the names the
 * screen's code calls. Each class holds the arguments of one view-model call and, when run as a
 * suspend (CoroutineScope) -> Unit block, awaits that call and does nothing with the scope it
 * receives. The gateway extensions only rename gateway calls. The property extensions read fields
 * from request and product subtypes, with an empty or null fallback for the kinds that lack them.
 */
package app.membership.ui2

import androidx.fragment.app.FragmentActivity
import app.membership.billing.BillingGateway
import app.membership.billing.ProductFetcher
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest

// The view model's Java side starts its suspend bodies as coroutine blocks named after the
// bodies' files (launched with CoroutineLauncher.launch); each block runs one body.

class ProductPageLoader(val vm: PurchaseViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.loadProductPage()
}

class PurchaseResultHandler(val vm: PurchaseViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.handlePurchaseResult()
}

class PurchaseRetryHandler(val vm: PurchaseViewModel, val retryCount: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * The retry count fixed at construction is passed unchanged each time this block runs.
     */
    override suspend fun invoke(scope: CoroutineScope) = vm.retryPurchase(retryCount)
}

class RequestLoginCoroutine(val vm: PurchaseViewModel, val activity: FragmentActivity, val type: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.requestLoginCoroutine(activity, type)
}

class HandlePurchaseResultCoroutine(val vm: PurchaseViewModel, val request: PurchaseRequest, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.handlePurchaseResultCoroutine(request)
}

class ApplyPurchaseResultCoroutine(val vm: PurchaseViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.applyPurchaseResultCoroutine()
}

class SelectInAppProductCoroutine(val vm: PurchaseViewModel, val inAppId: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.selectInAppProductCoroutine(inAppId)
}

class ConsumeItemCoroutine(val vm: PurchaseViewModel, val product: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.applyProductByIdResultCoroutine(product)
}

// The gateway's members under the names the screen's bodies call them.
suspend fun BillingGateway.fetchProducts() = login()
/**
 * This is the same gateway call as fetchProducts, since both go to login().
 */
suspend fun BillingGateway.fetchMembershipStatus() = login()
suspend fun BillingGateway.fetchPurchases() = restoreAll()
/**
 * This works only when the gateway object also implements ProductFetcher; for any other gateway
 * the cast throws ClassCastException.
 */
suspend fun BillingGateway.fetchPurchasedState() = (this as ProductFetcher).deleteOwnedItems()
suspend fun BillingGateway.requestLogin(request: LoginRequest) = signIn(request)
suspend fun BillingGateway.requestPurchase(request: PurchaseRequest) = purchase(request)
/**
 * This is not a suspend call: it reads the gateway's logged-in flag at once, so it can be used
 * outside a coroutine.
 */
fun BillingGateway.hasMembership() = getIsLoggedIn()

// A Google request's product id and type, whichever kind it is.
val PurchaseRequest.Google.productId: String
    get() = when (this) {
        is PurchaseRequest.Google.NcItem -> product
        is PurchaseRequest.Google.Subs -> product
        else -> ""
    }
/**
 * As with productId, NcItem and Subs report their own type, and any other Google request yields an
 * empty string, so an empty value means the kind is unknown.
 */
val PurchaseRequest.Google.productType: String
    get() = when (this) {
        is PurchaseRequest.Google.NcItem -> type
        is PurchaseRequest.Google.Subs -> type
        else -> ""
    }

// A found product's fields as the purchase log reads them (the interactive product's members).
val kr.co.sysavan.pinkfongid.membership.data.Product.type: String?
    get() = (this as? kr.co.sysavan.pinkfongid.membership.data.Product.Interactive)?.type
/**
 * A non-interactive product gives an empty id here, whereas type and subscriptionPeriod give null.
 */
val kr.co.sysavan.pinkfongid.membership.data.Product.productId: String
    get() = (this as? kr.co.sysavan.pinkfongid.membership.data.Product.Interactive)?.productId ?: ""
val kr.co.sysavan.pinkfongid.membership.data.Product.subscriptionPeriod: String?
    get() = (this as? kr.co.sysavan.pinkfongid.membership.data.Product.Interactive)?.subscriptionPeriod

/**
 * The receiver is not passed on: the log call is static, so every view model instance logs the
 * same way.
 */
fun PurchaseViewModel.logPurchaseEvent(purchased: String?, subscribed: String?, productId: String, inAppId: String?, purchaseType: String?) =
    PurchaseViewModel.logPurchaseEvent(purchased, subscribed, productId, inAppId, purchaseType)

/**
 * Unlike logPurchaseEvent, the static handler gets this view model as its first argument.
 */
fun PurchaseViewModel.handleProductsLoaded(data: kr.co.sysavan.pinkfongid.membership.data.Result.Success<*>) =
    PurchaseViewModel.handleProductsLoaded(this, data)
