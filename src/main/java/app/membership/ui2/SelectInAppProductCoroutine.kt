/*
 * Reloads membership status and products on ioDispatcher, rebuilds the list, then passes the
 * product whose in-app id matches to purchaseBundle. loading stays true during the fetch.
 */
package app.membership.ui2

import app.membership.ui.InteractiveItem
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * Reload the products and hand the one with the given in-app ID to [PurchaseViewModel.purchaseBundle].
 */
suspend fun PurchaseViewModel.selectInAppProductCoroutine(
    inAppId: String
) {
    loading.value = true
    val productResult = withContext(ioDispatcher) {
        fetchMembershipStatusCoroutine()
    }
    loading.value = false
    when (productResult) {
        is Result.Success -> {
            // A successful result must be ProductPage.Interactive; any other page throws
            // IllegalArgumentException.
            require(productResult.data is ProductPage.Interactive)
            val membershipStatus = productResult.data as ProductPage.Interactive
            updateSubscriptionFlags(membershipStatus.products)
            sortAndWrapItems(membershipStatus.products)
            // products is read after sortAndWrapItems has run. The first match on inApp.product is
            // used, and no match or a null list leaves purchaseBundle uncalled.
            products.value?.let { prodItems ->
                prodItems.map { (it as InteractiveItem).product }
                    .firstOrNull{ it.inApp?.product == inAppId }
                    ?.let { interactiveItem ->
                        purchaseBundle(
                            InteractiveItem(
                                interactiveItem,
                                billingClient.hasMembership(),
                            ),
                            prodItems,
                        )
                    }
            }
        }
        is Result.Error -> {
            // On failure the list is rebuilt from null and no product is selected.
            sortAndWrapItems(null)
        }
    }
}
