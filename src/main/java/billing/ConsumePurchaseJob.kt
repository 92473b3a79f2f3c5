/*
 * Passes the request's product to the lifecycle's consume call and returns its result.
 */
package billing

import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams

internal suspend fun consumePurchaseJob(repository: BillingRepository, params: ConsumeParams.Google) =
    repository.lifecycle.consumePurchase(params.product)
