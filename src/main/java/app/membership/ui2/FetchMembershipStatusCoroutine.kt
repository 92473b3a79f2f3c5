package app.membership.ui2

/**
 * Fetch user membership status without additional dispatching, to be applied inside [PurchaseViewModel.ioDispatcher].
 */
suspend fun PurchaseViewModel.fetchMembershipStatusCoroutine() =
    billingClient.fetchMembershipStatus()
