/*
 * Bridges a billing provider and a membership server behind the BillingGateway interface: cache
 * flags go to the product page fetcher's cache, while login, purchase and owned-item checks use
 * the user remote, billing source and membership source. Purchase and owned-item sync follow one
 * path: get a billing result, refresh the auth token only if signed in, send the receipt with that
 * token and the signed-in flag, then let the subclass's handleToken produce the final Result. Any
 * failing step returns its Result.Error at once. Every user call casts userSource.remote to
 * UserRemoteImpl, so that must be its runtime type.
 */
package membership

import billing.BillingDataSource
import datasource.MembershipDataSource
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl
import app.membership.ProductPageFetcher
import repository.BillingGateway
import user.UserSource

abstract class BaseMembershipRepository(
    private val localCache: ProductPageFetcher,
    private val remoteSource: MembershipDataSource,
    private val billingSource: BillingDataSource,
    private val userSource: UserSource
) : BillingGateway {
    override fun clearCache() {
        localCache.cache.clearCache()
    }

    override fun isCached(): Boolean =
        localCache.cache.isCached()

    override fun isSignedIn(): Boolean =
        (userSource.remote as UserRemoteImpl).isLoggedIn()

    override fun setCached(isCached: Boolean) {
        localCache.cache.setCached(isCached)
    }

    override suspend fun purchase(request: Request): Result =
        requestPurchase(request)

    override fun getToken(): String? =
        remoteSource.cache.getRgToken()

    override suspend fun login(): Result =
        loginWithToken()

    override suspend fun requestLogin(request: LoginRequest) {
        (userSource.remote as UserRemoteImpl).login(request)
    }

    override suspend fun checkOwnedItems(): Result =
        syncOwnedItems()

    /**
     * Supplies the final Result after a successful login, purchase or sync. The token is null when
     * the user was not signed in during purchase or sync.
     */
    abstract suspend fun handleToken(rgt: String?): Result

    private suspend fun loginWithToken(): Result {
        // A successful refresh hands its token to handleToken. Any other result is cast to
        // Result.Error, so refreshToken must return only those two kinds.
        val tokenResult = (userSource.remote as UserRemoteImpl).refreshToken()

        return when (tokenResult) {
            is Result.Success -> handleToken(tokenResult.data)
            else -> tokenResult as Result.Error
        }
    }

    private suspend fun requestPurchase(request: Request): Result {
        // Any request other than PurchaseRequest.Amazon throws IllegalArgumentException before
        // billing starts.
        require(request is PurchaseRequest.Amazon)

        val result = billingSource.purchase(PurchaseParams.Amazon(request.product, null))

        // A billing failure returns before the token is refreshed or the server is contacted.
        if (result is Result.Error) return result

        val remote = userSource.remote as UserRemoteImpl
        val billingResult = (result as Result.Success).data
        val isLoggedIn = remote.isLoggedIn()
        var token: String? = null

        // The token stays null when not signed in, so the receipt goes out with Headers(null) and
        // isLoggedIn false.
        if (isLoggedIn) {
            val tokenResult = remote.refreshToken()

            if (tokenResult is Result.Success) {
                token = tokenResult.data
            } else {
                return tokenResult as Result.Error
            }
        }

        val requestResult = remoteSource.sendReceipt(
            ReceiptRequest(
                Headers(token),
                billingResult,
                isLoggedIn
            )
        )

        // handleToken runs only after the server accepts the receipt.
        if (requestResult is Result.Error) return requestResult
        else return handleToken(token)
    }

    private suspend fun syncOwnedItems(): Result {
        // Same flow as requestPurchase, but it sends the receipts already held by billing. A
        // billing failure is passed to recoverFromError.
        val result = billingSource.getReceipts()

        when (result) {
            is Result.Success -> {
                val billingResult = result.data
                val remote = userSource.remote as UserRemoteImpl
                val isLoggedIn = remote.isLoggedIn()
                var token: String? = null

                if (isLoggedIn) {
                    val tokenResult = remote.refreshToken()

                    if (tokenResult is Result.Success) token =
                        tokenResult.data else {
                        return tokenResult as Result.Error
                    }
                }

                return when (val requestResult = remoteSource.sendReceipt(
                    ReceiptRequest(Headers(token), billingResult, isLoggedIn)
                )) {
                    is Result.Error -> requestResult

                    else -> handleToken(token)
                }
            }

            else -> {
                return recoverFromError(result as Result.Error)
            }
        }
    }

    /**
     * Gives back the original error unless the user is signed in and the error is
     * AmazonBillingLoggedOut. In that case it refreshes the token and fetches owned items straight
     * from the server. For example, a signed-out user with any billing error gets that same error
     * back.
     */
    suspend fun recoverFromError(error: Result.Error): Result {
        val remote = userSource.remote as UserRemoteImpl

        if (remote.isLoggedIn() == false) return error

        return if (error.error == State.AmazonBillingLoggedOut) {
            val tokenResult = remote.refreshToken()

            when (tokenResult) {
                is Result.Success -> {
                    val actualResult = remoteSource.fetchOwnedItems(
                        OwnedItemRequest(Headers(tokenResult.data))
                    )

                    // A failed fetch is returned. On success the fetched data is not used here,
                    // and handleToken decides the result from the token alone.
                    if (actualResult is Result.Error) {
                        actualResult
                    } else {
                        handleToken(tokenResult.data)
                    }
                }

                else -> tokenResult as Result.Error
            }
        } else error
    }
}
