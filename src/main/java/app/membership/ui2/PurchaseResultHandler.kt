/*
 * Fetches purchases on the I/O dispatcher with isLoading raised, hands success to
 * handleProductsLoaded and turns any failure into a fixed error message resource.
 */
package app.membership.ui2

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

internal suspend fun PurchaseViewModel.handlePurchaseResult() {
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
            errorMessage.value = R.string.membership_product_load_error_i
        }
    }
}
