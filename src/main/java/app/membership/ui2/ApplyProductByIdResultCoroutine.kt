/*
 * Loads a product by ID on ioDispatcher, then clears loading and puts a message with the Success
 * data or the Error value into toastMessage. Any other result kind gives an empty message.
 */
package app.membership.ui2

import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.Result

/**
 * Fetch in-app payment result and notify the obtained state through [PurchaseViewModel.toastMessage]
 */
suspend fun PurchaseViewModel.applyProductByIdResultCoroutine(productId: String) {
    val productResult = withContext(ioDispatcher) {
        fetchProductByIdCoroutine(productId)
    }
    loading.value = false
    toastMessage.value =
        when (productResult) {
            is Result.Success -> "성공했어용\n ${productResult.data}"
            is Result.Error -> "삭제실패했어용 ${productResult.error}"
            else -> ""
        }

}
