package app.membership

import app.membership.data.UserInfoRequest
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams

/** Purchases and owned items of the signed-in (or anonymous) user, for the engine's membership requests. */
interface MembershipRepository {
    suspend fun purchase(params: PurchaseParams): Result<*>
    suspend fun syncReceipts(): Result<*>
    fun getOwnedItems(): List<OwnedItem?>
    fun clearCache()
    fun getUserInfo(request: UserInfoRequest): Any?
}
