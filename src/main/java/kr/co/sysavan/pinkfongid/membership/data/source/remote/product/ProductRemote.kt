/*
 * Loads one product page for a request and suspends until its untyped Result arrives.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.remote.product

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest

interface ProductRemote {
    suspend fun getPage(request: ProductRequest): Result<*>
}
