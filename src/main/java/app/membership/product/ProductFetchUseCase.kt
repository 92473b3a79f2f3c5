/*
 * A concrete repository that loads the product page for a token and fills in its products with
 * details from the store's billing client. handleToken builds a request from the token, the device
 * id and the isPreLive option, and fetches the page through localCache. On success,
 * syncProductDetails queries the store once for each GoogleType and attaches the details from
 * every answer that succeeds. deleteOwnedItems clears the session and then asks the server to
 * delete owned items for the user's ownerId and device id.
 */
package app.membership.product

import app.membership.ProductPageFetcher
import app.membership.data.BillingDataSource
import app.membership.data.MembershipDataSource
import app.membership.data.UserSource
import app.membership.billing.BillingRepository
import app.membership.billing.ProductFetcher
import kr.co.sysavan.pinkfongid.membership.data.PidUserInfo
import kr.co.sysavan.pinkfongid.membership.data.ProductPage
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.Token
import kr.co.sysavan.pinkfongid.membership.data.attachProductDetails
import kr.co.sysavan.pinkfongid.membership.data.collectProductIds
import kr.co.sysavan.pinkfongid.membership.data.request.DeleteOwnedItemsRequest
import kr.co.sysavan.pinkfongid.membership.data.request.ProductDetailRequest
import kr.co.sysavan.pinkfongid.membership.data.request.ProductRequest
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl

internal class ProductFetchUseCase(
    private val localCache: ProductPageFetcher,
    private val serverApi: MembershipDataSource,
    private val productService: BillingDataSource,
    private val userSource: UserSource
) : BillingRepository(localCache, serverApi, productService, userSource),
    ProductFetcher {

    /**
     * isPreLive is read at call time, so it reflects the latest setIsCached value.
     */
    override suspend fun handleToken(token: String): Result<*> {
        val authToken = Token(token, accountManager.settings.getDeviceId())
        val request = ProductRequest(
            authToken,
            localCache.options.isPreLive
        )
        val result = localCache.fetchPage(request)
        // A failed fetch is returned without any detail lookup. On success the same result is
        // returned, and details reach callers only through the product list given to
        // attachProductDetails.
        if (result !is Result.Success<*>) return result

        syncProductDetails(result.data as ProductPage)
        return result
    }

    override suspend fun deleteOwnedItems(): Result<*> {
        if (productService !is BillingDataSource) return Result.createError(State.UnknownError)

        val user = (userSource.user as UserRemoteImpl).getUserInfo()
        // A user whose info is not PidUserInfo is sent with pid 0.
        val pid = if (user is PidUserInfo) user.ownerId else 0L

        val request = DeleteOwnedItemsRequest.Google(
            pid,
            serverApi.settings.getDeviceId()
        )
        // The session is cleared before the delete call, so it stays cleared even when the delete
        // fails.
        serverApi.settings.setSession(null)
        return serverApi.api.deleteOwnedItems(request)
    }

    /** The test screen's consume: the owned in-app purchase of this id is consumed at the market. */
    override suspend fun fetchProductById(productId: String): Result<*> = productService.consume(productId)

    /**
     * iap id와 상품 정보를 결합하는 메서드
     */
    suspend fun syncProductDetails(product: ProductPage) {
        // handleToken calls this after every successful fetch, so a page that is not Interactive
        // throws IllegalArgumentException out of handleToken.
        require(product is ProductPage.Interactive)
        // A null or empty product list, or a list with no collected ids, ends the method before
        // any store query.
        val products = product.products.takeIf { !it.isNullOrEmpty() } ?: return

        val iaps = collectProductIds(product.products).takeIf { it.isNotEmpty() } ?: return
        // The store answers a product only when asked with its type, so in-app and subscription details are asked apart.
        for (type in kr.co.sysavan.pinkfongid.membership.data.InApp.GoogleType.values()) {
            val productDetailRequest = ProductDetailRequest.Google(type.getValue(), iaps)
            val iapDetailsResult = productService.client.fetchDetails(productDetailRequest)
            // A failed type is skipped without surfacing an error. For example, if in-app details
            // succeed and subscription details fail, only the in-app details are attached.
            if (iapDetailsResult !is Result.Success<*>) continue

            attachProductDetails(
                products = product.products,
                iapDetails = iapDetailsResult.data as List<kr.co.sysavan.pinkfongid.membership.data.ProductDetail>
            )
        }
    }


    /**
     * A null token becomes an empty string, so the guest path from receipt verification still
     * fetches a page.
     */
    override suspend fun fetchProductPage(authToken: String?): Result<*> = handleToken(authToken.orEmpty())
}
