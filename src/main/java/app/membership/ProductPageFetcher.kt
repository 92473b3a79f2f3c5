/*
 * Fetches a product page straight from the interactive remote source and rewraps the page from
 * either response variant in a new success result. Any non-success result is passed back
 * unchanged. The nested Options object reads and writes the pre-live flag in the product cache,
 * and its clear also drops the cached interactive page.
 */
package app.membership

import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import kr.co.sysavan.pinkfongid.membership.data.response.ProductPageResponse
import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCacheImpl
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive.InteractiveProductRemoteImpl
import kr.co.sysavan.sscore.LogHelper

/**
 * Fetches a product page from the interactive remote source; the cache is not consulted.
 */
class ProductPageFetcher(val interactiveRemote: InteractiveProductRemoteImpl, val cache: ProductCacheImpl) {
    suspend fun fetchPage(request: ProductRequest): Result<*> {
        // Logging runs inside runCatching so a logger failure never stops the fetch.
        runCatching {
            LogHelper.get("Membership").debug("[Force fetch page] $request", null)
        }
        val result = interactiveRemote.getPage(request)
        return when (result) {
            is Result.Success -> {
                // Both response variants carry a productPage. Any other variant throws
                // IllegalStateException instead of becoming a failed result.
                val page: ProductPage = when(val response = result.data as ProductPageResponse) {
                    is ProductPageResponse.Interactive -> response.productPage
                    is ProductPageResponse.Ptv -> response.productPage
                    else -> throw IllegalStateException()
                }
                Result.createSuccess(page)
            }
            else -> {
                runCatching {
                    LogHelper.get("Membership").debug("[Force fetch page] error. and cache NULL!!", null)
                }
                result
            }
        }
    }

    /** The page options kept in the product cache (pre-live mode; clear also drops the cached page). */
    val options = Options()

    /**
     * Inner, so every property access goes to the outer instance's cache.
     */
    inner class Options {
        var isPreLive: Boolean
            get() = cache.isPreLiveMode()
            set(value) = cache.setPreLiveMode(value)

        fun clear() {
            cache.setPreLiveMode(false)
            cache.clearInteractiveProductPage()
        }
    }
}
