/*
 * Keeps owned membership items in step with billing receipts and reads them back from the
 * membership source's cache. syncReceipt and purchase share one step: refresh the token only when
 * logged in, then send a ReceiptRequest with that token and the logged-in flag. When reading
 * receipts or sending them fails, syncReceipt also tries to fetch owned items, yet still returns
 * the original failure. clearCache resets the stored membership fields.
 */
package membership

import billing.BillingDataSource
import datasource.MembershipDataSource
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.filterOwnedItems
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl
import repository.MembershipRepository
import user.UserSource

class MembershipRepositoryImpl(
    private val remoteSource: MembershipDataSource,
    private val billingSource: BillingDataSource,
    private val userSource: UserSource
) : MembershipRepository {
    override fun clearCache() {
        remoteSource.cache.apply {
            saveOwnedItems(null)
            // -1L is the value written here to reset the offline expiry.
            saveOfflineExpiresDate(-1L)
            setRgToken(null)
            saveLastEmailHash(null)
        }
    }

    override suspend fun syncReceipt(): Result {
        val remote = userSource.remote as UserRemoteImpl
        val isLoggedIn = remote.isLoggedIn()
        var token: String? = null

        // The token is refreshed before receipts are read, so a token failure returns without
        // touching billing.
        if (isLoggedIn) {
            val tokenResult = remote.refreshToken()

            if (tokenResult is Result.Success) {
                token = tokenResult.data
            } else {
                return tokenResult as Result.Error
            }
        }

        val result = billingSource.getReceipts()

        if (result is Result.Error) {
            // The fallback fetch result is ignored. The caller still receives the billing error.
            requestOwnedItems(isLoggedIn, token)

            return result
        }

        val receiptResult = (result as Result.Success).data
        val requestResult = remoteSource.sendReceipt(
            ReceiptRequest(
                Headers(token),
                receiptResult,
                isLoggedIn
            )
        )

        // On upload failure the owned items are fetched again. The upload result is returned
        // either way.
        if (requestResult is Result.Error) {
            requestOwnedItems(isLoggedIn, token)
        }

        return requestResult
    }

    // Re-fetches owned items, by auth token when logged in, otherwise by the cached rg token
    private suspend fun requestOwnedItems(isLoggedIn: Boolean, token: String?) {
        if (isLoggedIn) remoteSource.fetchOwnedItems(OwnedItemRequest(Headers(token)))
        else remoteSource.cache.getRgToken()?.let {
            // A missing or empty rg token skips the fetch, so a logged-out user without one gets
            // no refresh at all.
            if (it.isNotEmpty()) {
                remoteSource.fetchOwnedItems(
                    OwnedItemRequest(
                        Headers(null),
                        rgt = it
                    )
                )
            }
        }
    }

    override fun getOwnedItems(): List<OwnedItem> {
        // A missing cache entry yields an empty list rather than null.
        return remoteSource.cache.loadOwnedItems()?.filterOwnedItems().orEmpty()
    }

    override suspend fun requestUser() =
        (userSource.remote as UserRemoteImpl).getUserInfo()

    override suspend fun purchase(params: PurchaseParams): Result {
        // Takes any PurchaseParams, and unlike the base repository it never calls a handleToken
        // step. The sendReceipt result is the final answer.
        val result = billingSource.purchase(params)

        if (result is Result.Error) return result

        val requestResult = (result as Result.Success).data
        val remote = userSource.remote as UserRemoteImpl
        val isLoggedIn = remote.isLoggedIn()
        var token: String? = null

        // Here billing runs before the token refresh, so a token failure returns an error even
        // though the purchase already went through.
        if (isLoggedIn) {
            val tokenResult = remote.refreshToken()

            if (tokenResult is Result.Success) {
                token = tokenResult.data
            } else {
                return tokenResult as Result.Error
            }
        }

        return remoteSource.sendReceipt(ReceiptRequest(Headers(token), requestResult, isLoggedIn))
    }
}
