/*
 * Coordinates store purchases and receipt syncing with the membership backend, and manages the
 * owned-item cache. Purchase and sync both get receipts from the billing source. When the user
 * remote reports a login, they refresh the token and put it in the request headers before sending
 * the receipts through the membership data source. An error from the token refresh stops either
 * flow and is returned unchanged. After a failed sync, owned items are reloaded through the
 * private helper, while reads and clears go straight to the data source's cache.
 */
package app.membership.billing

import app.membership.MembershipRepository
import app.membership.data.BillingDataSource
import app.membership.data.MembershipDataSource
import app.membership.data.UserInfoRequest
import app.membership.data.UserSource
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.filterOwnedItems
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl

class MembershipRepositoryImpl(
    private val dataSource: MembershipDataSource,
    private val receiptVerifier: BillingDataSource,
    private val userSource: UserSource
) : MembershipRepository {

    override suspend fun purchase(params: PurchaseParams): Result<*> {
        return when (val purchaseResult = receiptVerifier.purchase(params)) {
            is Result.Success -> {
                val iapReceipts = purchaseResult.data as IAPReceipts
                val userRemote = userSource.remote as UserRemoteImpl
                var token: String? = null
                val isLoggedIn = userRemote.isLoggedIn()
                if (isLoggedIn) {
                    val tokenRes = userRemote.refreshToken()
                    if (tokenRes is Result.Error) return tokenRes
                    token = (tokenRes as Result.Success<*>).data as String
                }
                // A logged-out purchase is sent with a null token, and the login flag goes in the
                // request with the receipts.
                dataSource.sendReceipts(ReceiptRequest(Headers(token), iapReceipts, isLoggedIn))
            }
            else -> purchaseResult
        }
    }

    override suspend fun syncReceipts(): Result<*> {
        val userRemote = userSource.remote as UserRemoteImpl
        val isLoggedIn = userRemote.isLoggedIn()
        // When logged out, the result stays null, so the safe cast below gives a null token
        // instead of throwing.
        val tokenRes: Result<*>? = if (isLoggedIn) userRemote.refreshToken() else null
        if (tokenRes is Result.Error) return tokenRes

        val token = (tokenRes as? Result.Success<*>)?.data as String?
        return when (val receiptRes = receiptVerifier.fetchReceipts()) {
            is Result.Success -> {
                val iapReceipts = receiptRes.data as IAPReceipts
                val request = ReceiptRequest(Headers(token), iapReceipts, isLoggedIn)
                val syncRes = dataSource.sendReceipts(request)
                // The send error is still returned after the reload, so callers see the failure
                // even when owned items were refreshed.
                if (syncRes is Result.Error) {
                    refreshOwnedItems(isLoggedIn, token)
                }
                syncRes
            }
            else -> {
                // A failed receipt fetch also triggers a reload, and the fetch error is what the
                // caller gets back.
                refreshOwnedItems(isLoggedIn, token)
                receiptRes
            }
        }
    }

    override fun getOwnedItems(): List<OwnedItem?> {
        val cached = dataSource.cache.loadOwnedItems()
        // With no cached list the result is empty; otherwise filterOwnedItems decides which cached
        // entries are kept.
        return if (cached != null) filterOwnedItems(cached) else emptyList<OwnedItem>()
    }

    override fun clearCache() {
        val cache = dataSource.cache
        // The owned items, offline expiry, rg token and token hash are all cleared together, and
        // the expiry is overwritten with -1.
        cache.saveOwnedItems(null as List<OwnedItem?>?)
        cache.setOfflineExpiresDate(-1L)
        cache.setRgToken(null as String?)
        cache.setTokenHash(null as String?)
    }

    override fun getUserInfo(request: UserInfoRequest): Any? {
        return (userSource.remote as UserRemoteImpl).getUserInfo(request)
    }

    // Reloads the owned items after a failed receipt sync, by token when logged in, else by the cached rg token
    private suspend fun refreshOwnedItems(isLoggedIn: Boolean, token: String?) {
        if (isLoggedIn) {
            dataSource.fetchOwnedItems(OwnedItemRequest(Headers(token), null, 30))
        } else {
            val cachedToken = dataSource.cache.getRgToken()
            // When logged out with no stored rg token, no fetch is made.
            if (!cachedToken.isNullOrEmpty()) {
                dataSource.fetchOwnedItems(OwnedItemRequest(Headers(null), cachedToken, 26))
            }
        }
    }
}
