package membership

import app.membership.MembershipRepository
import app.membership.billing.BillingGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams

/**
 * The membership use case behind the engine's requests: purchase and sync go through the repository, the owned items
 * are then re-read from the cache, and the request's callback gets the result (on success, the owned product ids).
 */
class MembershipHelper(val repository: MembershipRepository, val gateway: BillingGateway) : CoroutineScope by MainScope() {
    @JvmField val ownedItems = MutableStateFlow<List<OwnedItem>>(repository.getOwnedItems().filterNotNull())

    suspend fun purchase(params: PurchaseParams) = deliver(repository.purchase(params), params.callback)

    suspend fun sync(params: SyncParams) = deliver(repository.syncReceipts(), params.callback)

    private fun deliver(result: Result<*>, callback: callback.BillingCallback?) {
        ownedItems.value = repository.getOwnedItems().filterNotNull()
        callback?.invoke(if (result is Result.Success<*>) Result.createSuccess(OwnedItemKt.flattenOwnedItems(ownedItems.value)) else result)
    }
}

/** MembershipProxy's purchase request, launched on the helper's scope. */
class PurchaseCoroutine(val helper: MembershipHelper, val params: PurchaseParams, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = helper.purchase(params)
}

/** MembershipProxy's sync and restore requests, launched on the helper's scope. */
class SyncCoroutine(val helper: MembershipHelper, val params: SyncParams, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = helper.sync(params)
}
