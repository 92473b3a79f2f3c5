/*
 * Restores current Google purchases from the lifecycle's query and reports them through the
 * request's callback as one flat receipt list, or as an error state.
 */
package billing

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.IAPReceiptData
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams

internal suspend fun restorePurchasesJob(repository: BillingRepository, params: RestoreParams.Google) {
    // A null query result reports PurchaseUnavailable.
    repository.lifecycle.queryPurchases()?.let {
        when {
            // none is true for an empty map, so no entries means success with an empty receipt
            // list.
            it.values.none { p -> repository.hasBillingError(p.billingResult.responseCode) } -> {
                // Unlike the history restore, each receipt carries the order id; only the first
                // product of each purchase is used.
                val purchases = it.entries.map { entry ->
                    entry.value.purchasesList.map { purchase ->
                        IAPReceipt.Google(
                            purchase.products[0],
                            purchase.purchaseToken,
                            entry.key,
                            purchase.orderId,
                            purchase.purchaseTime,
                            purchase.developerPayload,
                        )
                    }
                }

                // Without a callback, the receipts are built and then dropped.
                params.callback?.also { callback ->
                    callback(
                        Result.createSuccess(
                            IAPReceipts.Google(
                                IAPReceiptData.Google(
                                    purchases.flatten()
                                )
                            )
                        )
                    )
                }
            }
            else -> {
                // The map is scanned again for the first erroring entry, so when several entries
                // fail, only the first one's code is reported.
                val error = it.values.first { p ->
                    repository.hasBillingError(p.billingResult.responseCode)
                }.billingResult.responseCode
                params.callback?.also { callback ->
                    callback(Result.createError(repository.toState(error)))
                }
            }
        }
    } ?: params.callback?.also { callback ->
        callback(Result.createError(State.PurchaseUnavailable))
    }
}
