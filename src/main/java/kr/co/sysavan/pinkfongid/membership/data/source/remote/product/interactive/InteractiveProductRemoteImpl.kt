/*
 * Loads the interactive product page for one ProductRequest and returns it as a Result. The
 * request goes to getInteractiveProducts, the response is logged and wrapped as a success, and any
 * Exception from the call is logged with its trace and returned as a failure.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductRemote
import kr.co.sysavan.sscore.LogHelper

class InteractiveProductRemoteImpl(
	private val api: ProductApiService
) : ProductRemote {

	override suspend fun getPage(request: ProductRequest): Result<ProductPageResponse.Interactive> {
		require(request is ProductRequest)

		// runCatching keeps a logger error from affecting the load.
		runCatching {
			LogHelper.getLogger("Membership").log("[Load page at Interactive] Pre-live : ${request.isPreLive} Token: ${request.token}", null)
		}

		return try {
			// Unlike the PTV source, this call authenticates with the bearer token and rg token,
			// not an access token and token type.
			api.getInteractiveProducts(
				request.token.bearerToken,
				request.token.rgToken,
				request.environment,
				request.applicationId,
				request.market,
				request.lang
			).apply {
				runCatching {
					LogHelper.getLogger("Membership").log("[Load page at Interactive}] Response :\n${this}", null)
				}
			}.let {
				Result.createSuccess(it)
			}
		} catch (e: Exception) {
			runCatching {
				// stackTraceToString puts the full trace text into the log message.
				LogHelper.getLogger("Membership").log("[Load page at Interactive}] error. ${e.stackTraceToString()}", null)
			}
			// fromException's result is cast to the page-typed Result to match the return type.
			Result.fromException(e) as Result<ProductPageResponse.Interactive>
		}
	}
}
