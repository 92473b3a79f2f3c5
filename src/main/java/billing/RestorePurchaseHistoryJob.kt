/*
 * Restores a Google purchase history by querying it on the IO dispatcher, then reports either
 * every history record as one flat receipt list or the first billing error found. The query result
 * is a map, and its keys are copied into each receipt.
 */
package billing

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.IAPReceiptData
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams

internal suspend fun restorePurchaseHistoryJob(
    repository: BillingRepository,
    params: RestoreParams.Google,
) {
    val phBundle = withContext(Dispatchers.IO) { queryPurchasesJob(repository) }

    // find yields the first entry whose response code counts as an error, or null when none does.
    phBundle.values.find {
        repository.hasBillingError(it.billingResult.responseCode)
    }.let {
        when (it) {
            null -> {
                // A missing record list contributes nothing; only each record's first product is
                // used, and no order id is set. For example, entries with 2 and 0 records give 2
                // receipts.
                val purchases = phBundle.entries.map { bt ->
                    bt.value.purchaseHistoryRecordList?.map { r ->
                        IAPReceipt.Google(
                            r.products[0],
                            r.purchaseToken,
                            bt.key,
                            null,
                            r.purchaseTime,
                            r.developerPayload,
                        )
                    } ?: emptyList()
                }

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
                val error = it.billingResult.responseCode
                params.callback?.also { callback ->
                    callback(Result.createError(repository.toState(error)))
                }
            }
        }
    }
}
