/*
 * Consumes a Google purchase on the IO dispatcher and turns the outcome into a success or error
 * callback on the request.
 */
package billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.ConsumeResult
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams

internal suspend fun consumePurchaseFlowJob(repository: BillingRepository, params: ConsumeParams.Google) {
    // A null consume result skips the let block, and the elvis branch reports PurchaseUnavailable
    // instead.
    withContext(Dispatchers.IO) {
        consumePurchaseJob(repository, params)
    }?.let {
        val billingResult = it.billingResult
        when (val state = repository.toState(billingResult.responseCode)) {
            // An item that is not owned also counts as success, returning the token with the raw
            // response code and debug message; every other state becomes an error.
            State.Ok,
            State.GoogleItemNotOwned,
            -> params.callback?.also { callback ->
                callback(
                    Result.createSuccess(
                        ConsumeResult.Google(it.purchaseToken, billingResult.responseCode, billingResult.debugMessage)
                    )
                )
            }
            else -> params.callback?.also { callback ->
                callback(Result.createError(state))
            }
        }
    } ?: params.callback?.also { callback ->
        callback(Result.createError(State.PurchaseUnavailable))
    }
}
