/*
 * Loads the product page on the I/O dispatcher while isLoading is raised, then passes the outcome
 * into the view model's observable fields. Success publishes products, notices and popups, and
 * failure clears them and exposes the error.
 */
package app.membership.ui2

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.g

internal suspend fun PurchaseViewModel.loadProductPage() {
    isLoading.value = true
    val result =
        withContext(ioDispatcher) {
            billingClient.fetchProducts()
        }
    isLoading.value = false
    when (result) {
        is Result.Success -> {
            // Any other page type throws IllegalArgumentException here, so fetchProducts must give
            // the interactive form on success.
            require(result.data is ProductPage.Interactive)
            val page = result.data as ProductPage.Interactive
            updateSubscriptionFlags(page.products)
            sortAndWrapItems(page.products)
            notices.value = page.notices ?: emptyList()
            introducePopups.value = page.introducePopups
            loginPopups.value = page.loginPopups
            // Only a false value is flipped to true; a null value is left as it is.
            if (pendingRefresh.value == false) {
                pendingRefresh.value = true
            }
            if (g(products.value?.map { it.product })) {
                errorMessage.value = R.string.membership_product_load_error_h
            }
        }
        is Result.Error -> {
            sortAndWrapItems(null)
            notices.value = emptyList()
            introducePopups.value = null
            loginPopups.value = null
            errorState.value = result.error
        }
    }
}
