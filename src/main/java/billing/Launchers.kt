/*
 * Wraps each Google billing job as a suspend (CoroutineScope) -> Unit value, so it can be passed
 * as a block to a coroutine launch. Every class holds a BillingRepository and the matching Google
 * params. Its invoke ignores the scope it receives and calls a top-level suspend function with the
 * repository and params.
 */
package billing

import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams

// GoogleBillingManager (Java) launches the billing jobs on the repository's scope as blocks.

class SubsPurchaseFlow(val repository: BillingRepository, val params: MarketPurchaseParams.Google.Subs, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = subsPurchaseFlow(repository, params)
}

class NonConsumePurchaseFlow(val repository: BillingRepository, val params: MarketPurchaseParams.Google.NonConsume, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = nonConsumePurchaseFlow(repository, params)
}

/**
 * The constructor order differs here: params comes second and repository third, so positional
 * calls cannot be copied from the other classes.
 */
class ProductDetailsQuery(unused: Any?, val params: ProductDetailParams.Google, val repository: BillingRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = queryProductDetailsForParams(repository, params)
}

/**
 * Both restore classes take the same RestoreParams.Google, so the class chosen alone decides which
 * job runs.
 */
class RestorePurchaseHistoryJob(val repository: BillingRepository, val params: RestoreParams.Google, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = restorePurchaseHistoryJob(repository, params)
}

class RestorePurchasesJob(val repository: BillingRepository, val params: RestoreParams.Google, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = restorePurchasesJob(repository, params)
}
