/*
 * Registers an Amazon in-app receipt through the shared API service, inside loadRemote, and
 * inherits the owned-item fetch and delete calls from BaseMembershipRemote.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.amazon

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.loadRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.sscore.LogHelper

internal class AmazonMembershipRemoteImpl(private val apiService: MembershipApiService) : BaseMembershipRemote(apiService) {

    override suspend fun registerReceipt(request: ReceiptRequest) = run {
        require(request is ReceiptRequest)
        // A failure while logging is swallowed, so registration still runs.
        runCatching {
            LogHelper.getLogger("Membership").log("[Receipts register] $request", null)
        }

        loadRemote {
            apiService.registerAmazonReceipt(
                request.header.toHashMap(),
                request.marketName,
                request.applicationId,
                request.body as IAPReceipts.Amazon
            )
        }
    }
}
