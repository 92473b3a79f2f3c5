/*
 * An abstract base that carries out the gateway's account and purchase flows and leaves loading
 * the product page to subclasses through fetchProductPage. Purchase, restore and login each run a
 * chain of steps: refresh the user's token, ask the store, verify receipts with the server, then
 * load the product page with the token. Each chain stops at the first non-Success result and
 * returns it as the error. Every user call casts userSource.user to UserRemoteImpl, so any other
 * user type throws ClassCastException. The login flag, device id and isPreLive option are simple
 * reads or writes of shared settings.
 */
package app.membership.billing

import app.membership.ProductPageFetcher
import app.membership.data.BillingDataSource
import app.membership.data.MembershipDataSource
import app.membership.data.UserSource
import kr.co.sysavan.pinkfongid.membership.data.Headers
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.OwnedItemRequest
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl

/**
 * 비즈니스 로직을 처리하는 리포지토리 클래스
 */
internal abstract class BillingRepository(
    private val preferences: ProductPageFetcher,
    protected val accountManager: MembershipDataSource,
    private val purchaseService: BillingDataSource,
    private val userSource: UserSource
) : BillingGateway {

    override fun getIsLoggedIn(): Boolean {
        return (userSource.user as UserRemoteImpl).isLoggedIn()
    }

    override fun getIsCached(): Boolean {
        return preferences.options.isPreLive
    }

    /**
     * This writes the same isPreLive option that handleToken in ProductFetchUseCase reads when it
     * builds a ProductRequest, so a change here takes effect on the next page fetch.
     */
    override fun setIsCached(cached: Boolean) {
        preferences.options.isPreLive = cached
    }

    override fun getDeviceId(): String {
        return accountManager.settings.getDeviceId()
    }

    override suspend fun signIn(loginRequest: LoginRequest) {
        (userSource.user as UserRemoteImpl).login(loginRequest)
    }

    override suspend fun purchase(request: Request): Result<*> {
        return purchaseAndVerify(request)
    }

    override suspend fun restoreAll(): Result<*> {
        return restorePurchases()
    }

    override suspend fun login(): Result<*> {
        return authenticate()
    }

    /**
     * Logout only clears the shared options object and makes no call to the user source, so the
     * user's login state is left as it was.
     */
    override fun logout() {
        preferences.options.clear()
    }

    /**
     * 인증토큰을 이용하여 상품리스트를 가져오는 메서드
     */
    abstract suspend fun fetchProductPage(authToken: String?): Result<*>

    private suspend fun authenticate(): Result<*> {
        val response = (userSource.user as UserRemoteImpl).refreshToken()

        // When the token refresh fails, login returns that error and no product page is fetched.
        if (response !is Result.Success) {
            return response as Result.Error
        }

        return fetchProductPage(authToken = response.data)
    }

    /**
     * 인앱매니저를 이용하여 구매요청을 처리하고 구매완료하는 메서드
     */
    private suspend fun purchaseAndVerify(request: Request): Result<*> {
        // require throws IllegalArgumentException for any request that is not
        // PurchaseRequest.Google, and the else branch below also rejects Google subtypes other
        // than NcItem and Subs.
        require(request is PurchaseRequest.Google)
        val params = when(request) {
            is PurchaseRequest.Google.NcItem -> {
                PurchaseParams.Google.NonConsume(
                    PurchaseParams.Google.NonConsume.Builder(request.activity)
                        .apply { setProduct(request.product) }
                )
            }
            is PurchaseRequest.Google.Subs -> {
                PurchaseParams.Google.Subs(
                    PurchaseParams.Google.Subs.Builder(request.activity)
                        .apply {
                            setProduct(request.product)
                            // Only subscriptions pass an old receipt to the builder;
                            // non-consumable items set just the product.
                            setOldReceipt(request.oldReceipt)
                        }
                )
            }
            else -> throw IllegalArgumentException()
        }

        val purchaseResponse = purchaseService.purchase(params)
        if (purchaseResponse !is Result.Success<*>) {
            return purchaseResponse as Result.Error
        }

        // A successful store purchase must carry IAPReceipts as its data, since this cast throws
        // for any other type.
        return verifyReceiptAndRefreshProducts(receipts = purchaseResponse.data as IAPReceipts)
    }

    /**
     * 인앱매니저를 이용하여 기기에서 구매이력복원을 요청하고 구매처리하는 메서드
     */
    private suspend fun restorePurchases(): Result<*> {
        val restoredApiResponse = purchaseService.restoreAll()
        if (restoredApiResponse !is Result.Success<*>) {
            // A purchase failure is returned as it is, but a restore failure goes through
            // recoverFromError first, which may still end in a product page.
            return recoverFromError(error = restoredApiResponse as Result.Error)
        }

        return verifyReceiptAndRefreshProducts(receipts = restoredApiResponse.data as IAPReceipts)
    }

    /**
     * restore 과정 중 로그인유저의 구글 빌링 오류입경우 재시도하는 메서드
     */
    suspend fun recoverFromError(error: Result.Error): Result<*> {
        val user = (userSource.user as UserRemoteImpl)
        // Worked cases: a logged-out user gets the original error back; a logged-in user with any
        // other state also gets it back; only a logged-in user with GoogleBillingUnavailable goes
        // on to refresh, sync and fetch.
        return when {
            !user.isLoggedIn() -> error
            error.error != State.GoogleBillingUnavailable -> error
            else -> {
                val response = user.refreshToken()

                if (response !is Result.Success) {
                    return response as Result.Error
                }

                val request = OwnedItemRequest(Headers(response.data))
                // The owned-item sync sends the refreshed token in its headers. On success the
                // same token loads the page; on failure the sync result itself is returned.
                val syncResponse = accountManager.syncOwnedItems(request)
                when (syncResponse) {
                    is Result.Success -> fetchProductPage(authToken = response.data)
                    else -> syncResponse
                }
            }
        }
    }

    private suspend fun verifyReceiptAndRefreshProducts(receipts: IAPReceipts): Result<*> {
        val user = (userSource.user as UserRemoteImpl)
        val isLoggedIn = user.isLoggedIn()
        // Guests skip the refresh and send a null token, and the login flag travels with the
        // receipts in the request.
        val refreshToken = when (isLoggedIn) {
            true -> {
                val apiResponse = user.refreshToken()
                if (apiResponse !is Result.Success<*>) {
                    return apiResponse as Result.Error
                }
                apiResponse.data
            }
            false -> null
        }

        val receiptRequest = ReceiptRequest(Headers(refreshToken as String?), receipts, isLoggedIn)
        val verifyResponse = accountManager.verifyReceipt(request = receiptRequest)
        if (verifyResponse !is Result.Success) {
            return verifyResponse as Result.Error
        }

        // The same token is used here, which is null for guests; ProductFetchUseCase turns that
        // null into an empty string.
        return fetchProductPage(authToken = refreshToken as String?)
    }

}
