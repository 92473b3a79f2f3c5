/*
 * Sends a purchase request on ioDispatcher and clears loading. A Success with a null state
 * refreshes the product list, logs a purchase event and sets subsPurchased. A Success with a
 * state, or an Error, only sets errorEvent.
 */
package app.membership.ui2

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.findProductById
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest

/**
 * Perform product purchase and event logging, based on the result of the request.
 */
suspend fun PurchaseViewModel.handlePurchaseResultCoroutine(request: PurchaseRequest) {
    val purchaseResult = withContext(ioDispatcher) {
        requestPurchaseCoroutine(request)
    }
    loading.value = false
    when (purchaseResult) {
        is Result.Success -> {
            if (purchaseResult.state == null) {
                // A success without a state must carry ProductPage.Interactive; any other page
                // throws IllegalArgumentException here.
                require(purchaseResult.data is ProductPage.Interactive)
                val membershipStatus = billingClient.hasMembership()
                val interactive = purchaseResult.data as ProductPage.Interactive
                updateSubscriptionFlags(interactive.products)
                sortAndWrapItems(interactive.products)
                // An Amazon type comes from the matching loaded product. An unmatched or other
                // request gives an empty string, which never counts as a subscription below.
                val purchaseType = when(request) {
                    is PurchaseRequest.Google -> request.productType
                    is PurchaseRequest.Amazon -> request.product.findProductById(interactive.products)?.type ?: ""
                    else -> ""
                }
                val orderId = orderIdLive
                val transactionId = transactionIdLive
                // The event is logged only when the requested product is found among the loaded
                // products; a null transaction or order id is sent as "0".
                when (request) {
                    is PurchaseRequest.Google -> request.productId.findProductById(interactive.products)
                    is PurchaseRequest.Amazon -> request.product.findProductById(interactive.products)
                    else -> null
                }?.let { prod ->
                    logPurchaseEvent(
                        transactionId.value ?: "0",
                        orderId.value ?: "0",
                        prod.productId,
                        prod.inApp?.product ?: "",
                        prod.subscriptionPeriod ?: ""
                    )
                }
                // True only for a "subs" type (case ignored) when membership was false before
                // updateSubscriptionFlags ran. For example, false and "SUBS" give true, and true
                // gives false.
                subsPurchased.value = !(membershipStatus || !purchaseType.equals("subs", ignoreCase = true))
            } else {
                errorEvent.value = purchaseResult.state
            }

        }
        is Result.Error -> {
            errorEvent.value = purchaseResult.error
        }
    }

}
