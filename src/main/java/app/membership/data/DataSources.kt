package app.membership.data

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.response.OwnedItemResponse
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCacheImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.MarketRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl

/** What a user-info request asks for (the PID remote answers with the signed-in user). */
typealias UserInfoRequest = Any

/** The signed-in user's source (PID). The int is the Kotlin default-argument mask of the callers. */
class UserSource(val remote: UserRemoteImpl, mask: Int = 0) {
    val user: UserRemoteImpl get() = remote
}

/**
 * The membership server and the local owned-items cache: what the server answers about owned items is kept in the
 * cache (items, rg token, offline expiry), so the cache can stand in when the server can't be reached.
 */
class MembershipDataSource(val remote: BaseMembershipRemote, val cache: MembershipCacheImpl) {
    val api: BaseMembershipRemote get() = remote
    val settings = Settings()

    /** The rg token identifies this device's receipts to the membership server. */
    inner class Settings {
        fun getDeviceId(): String = cache.getRgToken() ?: ""
        fun setSession(rgToken: String?) = cache.setRgToken(rgToken)
    }

    suspend fun fetchOwnedItems(request: OwnedItemRequest): Result<*> {
        val result = remote.getOwnedItems(request)
        if (result is Result.Success<*>) {
            val response = result.data as OwnedItemResponse
            cache.saveOwnedItems(response.ownedItems.orEmpty().filterIsInstance<kr.co.sysavan.pinkfongid.membership.data.OwnedItem>())
            cache.setOfflineExpiresDate(response.offlineExpiresDate)
        }
        return result
    }

    suspend fun syncOwnedItems(request: OwnedItemRequest): Result<*> = fetchOwnedItems(request)

    /** Registers the store's receipts; the server answers with the owned items, which are cached. */
    suspend fun sendReceipts(request: ReceiptRequest): Result<*> {
        val result = remote.registerReceipt(request) as Result<*>
        if (result !is Result.Success<*>) return result
        val response = result.data as RegisterResponse
        if (!response.isResult) return Result.createError(State.ServerError)
        response.rgToken?.let { cache.setRgToken(it) }
        cache.saveOwnedItems(response.ownedItems.orEmpty().filterIsInstance<kr.co.sysavan.pinkfongid.membership.data.OwnedItem>())
        cache.setOfflineExpiresDate(response.offlineExpiresDate)
        return result
    }

    suspend fun verifyReceipt(request: ReceiptRequest): Result<*> = sendReceipts(request)
}

/** The market's billing (Google Play): purchases, the receipts the store holds, product details, consumption. */
class BillingDataSource(val remote: MarketRemote) {
    val client: BillingDataSource get() = this

    suspend fun purchase(params: PurchaseParams): Result<*> =
        if (params is PurchaseParams.Google.Subs) remote.purchaseSubs(params) else remote.registerPurchase(params)

    suspend fun fetchReceipts(): Result<*> = remote.restore()

    suspend fun restoreAll(): Result<*> = remote.restore()

    suspend fun fetchDetails(request: ProductDetailRequest): Result<*> = remote.getProductDetails(request)

    suspend fun consume(product: String): Result<*> = remote.consume(product)
}
