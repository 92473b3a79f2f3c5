/*
 * Loads the purchased state on ioDispatcher, then clears loading and puts a message with the
 * Success data or the Error value into toastMessage. Any other result kind gives an empty message.
 */
package app.membership.ui2

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * Fetch payment status and notify the obtained state through [PurchaseViewModel.toastMessage]
 */
suspend fun PurchaseViewModel.applyPurchaseResultCoroutine() {
    val purchaseResult = withContext(ioDispatcher) {
        fetchPurchasedStateCoroutine()
    }
    loading.value = false
    toastMessage.value =
        when (purchaseResult) {
            is Result.Success -> "성공했어용\n ${purchaseResult.data}"
            is Result.Error -> "삭제실패했어용 ${purchaseResult.error}"
            else -> ""
        }
}
