/*
 * Runs a one-product Google Play purchase for a non-consumable item and reports the outcome
 * through params.callback. It looks up details via findProductDetail and hands any lookup error
 * straight to the callback. It then launches the billing flow without an offer token. The response
 * code becomes an Error with the mapped State, or a Success holding receipts from toReceipts. If
 * the callback is null, the outcome is dropped.
 */
package billing

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams

internal suspend fun nonConsumePurchaseFlow(
    repository: BillingRepository,
    params: MarketPurchaseParams.Google.NonConsume
) {
    val productDetailsResult = repository.findProductDetail(params.product, params.type)
    if (productDetailsResult is Result.Error) {
        params.callback?.invoke(productDetailsResult)
        return
    }
    val productDetails = (productDetailsResult as Result.Success<ProductDetails>).data

    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder().apply {
            setProductDetails(productDetails)
        }.build()
    )

    val flowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParamsList)
        .build()
    // The result is only inspected after launchBillingFlow returns.
    val purchaseResult = repository.lifecycle.launchBillingFlow(params.activity, flowParams)

    val responseCode = purchaseResult.billingResult.responseCode
    // A non-OK code, such as ITEM_ALREADY_OWNED, yields an Error carrying ItemAlreadyPurchased.
    val result = when (val state = repository.toState(responseCode)) {
        State.Ok -> {
            if (repository.hasBillingError(responseCode)) {
                Result.createError(repository.toState(responseCode))
            } else {
                Result.createSuccess(repository.toReceipts(purchaseResult.purchases, params.type))
            }
        }
        else -> {
            Result.createError(state)
        }
    }
    params.callback?.invoke(result)
}
