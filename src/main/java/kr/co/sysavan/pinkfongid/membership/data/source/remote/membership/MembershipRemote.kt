package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest

interface MembershipRemote {
    suspend fun registerReceipt(request: ReceiptRequest): Result<*>
}
