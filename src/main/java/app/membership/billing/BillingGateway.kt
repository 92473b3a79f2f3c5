package app.membership.billing

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request

/** The membership page's business side: sign-in, product page, purchase and restore. */
interface BillingGateway {
    fun getIsLoggedIn(): Boolean
    fun getIsCached(): Boolean
    fun setIsCached(cached: Boolean)
    fun getDeviceId(): String
    suspend fun signIn(loginRequest: LoginRequest)
    suspend fun purchase(request: Request): Result<*>
    suspend fun restoreAll(): Result<*>
    suspend fun login(): Result<*>
    fun logout()

    // The membership screen's names for the members above.
    fun isTestMode(): Boolean = getIsLoggedIn()
    fun isPreLive(): Boolean = getIsCached()
    fun setPreLive(preLive: Boolean) = setIsCached(preLive)
    fun getRgToken(): String? = getDeviceId()
}

/** The product page for a token, and the test screen's owned-item removal and consumption by id. */
interface ProductFetcher {
    suspend fun handleToken(token: String): Result<*>
    suspend fun deleteOwnedItems(): Result<*>
    suspend fun fetchProductById(productId: String): Result<*>
}
