/*
 * Loads the PTV product page for one ProductRequest and wraps the outcome in Result. The access
 * token, token type, environment, application id, market and language go to getPtvProducts. A
 * returned page becomes a success, and any Exception thrown by that call becomes a failure through
 * Result.fromException instead of reaching the caller.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product.pinkfongtv

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductRemote
import kr.co.sysavan.sscore.LogHelper

internal class PtvProductRemoteImpl(
	private val api: ProductApiService
) : ProductRemote {

	override suspend fun getPage(request: ProductRequest): Result<ProductPageResponse.Ptv> {
		require(request is ProductRequest)

		// Each log call sits in runCatching, so an error inside the logger cannot stop or fail the
		// page load.
		runCatching {
			LogHelper.getLogger("Membership").log("[Load page at PTV] Pre-live : ${request.isPreLive} Token: ${request.token}", null)
		}

		return try {
			api.getPtvProducts(
				request.token.accessToken,
				request.token.tokenType,
				request.environment,
				request.applicationId,
				request.market,
				request.lang
			).apply {
				// apply logs the response and then passes the same page on to let for wrapping.
				runCatching {
					LogHelper.getLogger("Membership").log("[Load page at PTV] Response :\n${this}", null)
				}
			}.let {
				Result.createSuccess(it)
			}
		} catch (e: Exception) {
			runCatching {
				LogHelper.getLogger("Membership").log("[Load page at PTV] error. ${e.printStackTrace()}", null)
			}
			Result.fromException(e)
		}
	}
}
