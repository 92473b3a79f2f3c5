/*
 * Fetches purchases once; on failure it either marks retries as exhausted or emits the error with
 * the next count so the caller can try again.
 */
package app.membership.ui2

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend fun PurchaseViewModel.retryPurchase(retryCount: Int) {
    isLoading.value = true
    val result =
        withContext(ioDispatcher) {
            billingClient.fetchPurchases()
        }
    isLoading.value = false
    when (result) {
        is Result.Success -> {
            handleProductsLoaded(result)
        }
        is Result.Error -> {
            // Give up after five attempts, otherwise report the error with the next attempt number
            if (retryCount >= 5) {
                retryExhausted.value = null
            } else {
                // For example, retryCount 4 emits the error paired with 5, and a later call with 5
                // stops.
                retryEvent.value = result.error to retryCount + 1
            }
        }
    }
}
