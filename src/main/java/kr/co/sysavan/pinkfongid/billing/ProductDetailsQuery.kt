/*
 * Fetches prices for a list of product ids and delivers ProductDetail.Google entries to
 * params.callback. Building and sending the query runs on Dispatchers.IO. Checking the result and
 * invoking the callback happen in the caller's context after withContext returns. Unlike toState,
 * any non-OK response is reported as InvalidItem, whatever the code.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryProductDetailsParams
import kr.co.sysavan.pinkfongid.membership.data.ProductDetail
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun queryProductDetailsForParams(
    repository: BillingRepository,
    params: ProductDetailParams.Google
) {
    val productDetailsResult = withContext(Dispatchers.IO) {
        // Only the exact string "inapp" selects INAPP, and any other value queries subscriptions.
        val skuType = if (params.type == "inapp") {
            BillingClient.ProductType.INAPP
        } else {
            BillingClient.ProductType.SUBS
        }
        // Entries of productList must be Strings, or this cast throws.
        val productList = params.productList.map { product ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(product as String)
                .setProductType(skuType)
                .build()
        }
        val query = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        repository.lifecycle.queryProductDetails(query)
    }

    if (repository.hasBillingError(productDetailsResult.billingResult.responseCode)) {
        params.callback?.invoke(Result.createError(State.InvalidItem))
        return
    }

    val result = productDetailsResult.productDetailsList.map { productDetail ->
        val productOfferDetails = productDetail.subscriptionOfferDetails
        val firstOfferDetail = productOfferDetails?.firstOrNull()
        // The last phase of the first offer is used. With phases such as a trial followed by a
        // regular price, the regular price is reported.
        val lastPricingPhase = firstOfferDetail?.pricingPhases?.pricingPhaseList?.lastOrNull()
        // 구독 가격 정보가 없으면 일회성 구매 가격 정보를 사용
        val oneTimeOfferDetails = productDetail.oneTimePurchaseOfferDetails
        // Each field falls back on its own. With no pricing phase, the one-time offer values are
        // used. With neither, the strings are empty and the micros are 0. billingPeriod stays
        // empty for one-time products.
        ProductDetail.Google(
            lastPricingPhase?.formattedPrice ?: oneTimeOfferDetails?.formattedPrice.orEmpty(),
            lastPricingPhase?.priceAmountMicros ?: oneTimeOfferDetails?.priceAmountMicros ?: 0L,
            lastPricingPhase?.priceCurrencyCode ?: oneTimeOfferDetails?.priceCurrencyCode.orEmpty(),
            productDetail.productId,
            lastPricingPhase?.billingPeriod.orEmpty(),
            productDetail.title,
            productDetail.productType
        )
    }
    params.callback?.invoke(Result.createSuccess(result))
}
