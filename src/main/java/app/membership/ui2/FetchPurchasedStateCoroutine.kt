package app.membership.ui2

/**
 * Fetch payment status without additional dispatching, intended to be applied inside [PurchaseViewModel.ioDispatcher].
 */
suspend fun PurchaseViewModel.fetchPurchasedStateCoroutine() =
    billingClient.fetchPurchasedState()
