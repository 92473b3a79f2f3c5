/*
 * Launches a Google Play subscription purchase, optionally replacing an existing subscription, and
 * reports through params.callback. It follows the same lookup, launch and result mapping as the
 * non-consumable flow. It also adds the offer token of the first subscription offer, and
 * subscription update params when oldReceipt is given.
 */
package billing

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams

internal suspend fun subsPurchaseFlow(
    repository: BillingRepository,
    params: MarketPurchaseParams.Google.Subs
) {
    val productDetailsResult = repository.findProductDetail(params.product, params.type)
    if (productDetailsResult is Result.Error) {
        params.callback?.invoke(productDetailsResult)
        return
    }

    val productDetails = (productDetailsResult as Result.Success<ProductDetails>).data
    // If subscriptionOfferDetails is null, an empty token is set on the params.
    val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken.orEmpty()
    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(productDetails)
    val oldReceipt = params.oldReceipt
    productDetailsParams.setOfferToken(offerToken)
    val builder = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(productDetailsParams.build()))
    // The old purchase token names the subscription being replaced. WITH_TIME_PRORATION credits
    // the old plan's remaining time toward the new one.
    if (oldReceipt != null) {
        val oldReceiptToken = oldReceipt.token
        builder.setSubscriptionUpdateParams(
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldReceiptToken)
                .setSubscriptionReplacementMode(
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                )
                .build()
        )
    }

    val billingFlowParams = builder.build()
    val purchaseResult = repository.lifecycle.launchBillingFlow(params.activity, billingFlowParams)

    val responseCode = purchaseResult.billingResult.responseCode
    // A non-OK code becomes an Error with its mapped State. OK becomes a Success with receipts
    // typed by params.type.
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
