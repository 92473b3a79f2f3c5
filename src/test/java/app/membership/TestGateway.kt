package app.membership

import app.membership.billing.BillingGateway
import app.membership.billing.ProductFetcher
import com.google.gson.Gson
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.request.LoginRequest
import kr.co.sysavan.pinkfongid.membership.data.request.Request

/**
 * The test's own billing gateway for the product screen: the page the product server would send
 * (JSON), or the error state it fails with; purchases answer as the unpaid store does.
 */
class TestGateway(var pageJson: String?, var failure: State? = null) : BillingGateway, ProductFetcher {
    var cached = false
    val purchases = mutableListOf<Request>()
    var restores = 0
    var deletes = 0
    var signIns = 0

    fun page(): Result<*> = failure?.let { Result.createError(it) }
        ?: Result.createSuccess(Gson().fromJson(pageJson, ProductPage.Interactive::class.java))

    override fun getIsLoggedIn() = false
    override fun getIsCached() = cached
    override fun setIsCached(cached: Boolean) { this.cached = cached }
    override fun getDeviceId() = "rg-token-1"
    override suspend fun signIn(loginRequest: LoginRequest) { signIns++ }
    override suspend fun purchase(request: Request): Result<*> {
        purchases.add(request)
        return Result.createError(State.GoogleBillingUnavailable)
    }
    override suspend fun restoreAll(): Result<*> { restores++; return page() }
    override suspend fun login(): Result<*> = page()
    override fun logout() {}
    override suspend fun handleToken(token: String): Result<*> = page()
    override suspend fun deleteOwnedItems(): Result<*> { deletes++; return Result.createSuccess(0) }
}
