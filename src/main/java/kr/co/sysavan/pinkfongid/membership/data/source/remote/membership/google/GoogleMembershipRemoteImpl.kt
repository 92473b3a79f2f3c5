/*
 * Registers a Google in-app purchase receipt with the membership server, adding the
 * Google-specific call to BaseMembershipRemote.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.google

import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.request.restapi.ReceiptRequest
import kr.co.sysavan.pinkfongid.membership.data.response.RegisterResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.loadRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService
import kr.co.sysavan.sscore.LogHelper

class GoogleMembershipRemoteImpl(
	private val apiService: MembershipApiService
) : BaseMembershipRemote(apiService) {

	override suspend fun registerReceipt(request: ReceiptRequest): kr.co.sysavan.pinkfongid.membership.data.Result<RegisterResponse> {
		require(request is ReceiptRequest)

		runCatching {
			// The whole request is written to the log.
			LogHelper.getLogger("Membership").log("[Receipts register] $request", null)
		}

		// loadRemote wraps the API call and builds the Result. The header is turned into a hash
		// map, and the body is cast to IAPReceipts.Google, so a request carrying another receipt
		// type fails at that cast with ClassCastException.
		return loadRemote {
			apiService.registerGoogleReceipt(
				request.header.toHashMap(),
				request.marketName,
				request.applicationId,
				request.body as IAPReceipts.Google
			)
		}
	}
}
