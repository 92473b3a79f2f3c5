/*
 * Acknowledges a batch of purchase tokens with the billing client one at a time, logging each
 * request and its result, without returning or checking the outcome.
 */
package billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.acknowledgePurchase
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle
import kr.co.sysavan.sscore.LogHelper

internal suspend fun acknowledgePurchasesJob(
    purchaseTokens: ArrayList<String?>,
    lifecycle: BillingClientLifecycle,
) {
    // Tokens are handled in order; a null token throws and stops the loop, and earlier tokens stay
    // acknowledged. An empty list does nothing.
    purchaseTokens.forEach { token ->
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(
                token ?: throw IllegalArgumentException("Purchase token must be set")
            )
            .build()
            .also {
                // Logging is wrapped in runCatching so a logger failure never interrupts
                // acknowledgement.
                runCatching {
                    LogHelper.getLogger("Membership")
                        .debug("acknowledge params : ${it.purchaseToken}", null)
                }
            }
        lifecycle.billingClient.acknowledgePurchase(params).let {
            runCatching {
                LogHelper.getLogger("Membership")
                    .debug("ack result : ${it.responseCode} / ${it.debugMessage}", null)
            }
        }
    }
}
