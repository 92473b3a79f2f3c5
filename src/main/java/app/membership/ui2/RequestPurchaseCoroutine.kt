package app.membership.ui2

import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest

/**
 * Request product purchase.
 */
suspend fun PurchaseViewModel.requestPurchaseCoroutine(request: PurchaseRequest) =
    billingClient.requestPurchase(request)
