/*
 * Queries Google Play product details through a BillingClientLifecycle and turns billing responses
 * into the app's Result and State types. queryProductDetails builds one query from a list of ids
 * and a single product type, sends it through lifecycle, and returns an Error with a mapped State
 * for any non-OK response, otherwise a Success holding the details list. findProductDetail narrows
 * that list to one product. toReceipts turns purchases into IAPReceipts.Google. The purchase flow
 * functions call hasBillingError and toState after launching a billing flow.
 */
package billing

import android.text.TextUtils
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipt
import kr.co.sysavan.pinkfongid.membership.data.IAPReceiptData
import kr.co.sysavan.pinkfongid.membership.data.IAPReceipts
import kr.co.sysavan.pinkfongid.membership.data.Result
import kr.co.sysavan.pinkfongid.membership.data.State
import kr.co.sysavan.pinkfongid.membership_google.BillingClientLifecycle
import org.json.JSONObject

class BillingRepository(
    val lifecycle: BillingClientLifecycle
) {

    // 코루틴을 위한 스코프
    @JvmField
    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * 단일 상품 정보 조회
     */
    suspend fun findProductDetail(
        productId: String,
        type: String
    ): Result<*> {

        // Goes through the list query with a single id, so the same response-code mapping applies.
        val productDetailsResult = queryProductDetails(listOf(productId), type)
        if (productDetailsResult is Result.Error) {
            return productDetailsResult
        }

        // Any result that is not an Error here is the Success that queryProductDetails built from
        // productDetailsList.
        val productDetails = (productDetailsResult as Result.Success<List<ProductDetails>>).data

        // If Play returns no entry with this id, for example an empty list for an unknown id, the
        // result is an InvalidItem error rather than a success.
        val findDetail = productDetails.find {
            productId == it.productId
        } ?: return Result.createError(State.InvalidItem)

        return Result.createSuccess(findDetail)
    }

    /**
     * 상품 정보 조회
     */
    suspend fun queryProductDetails(
        productIds: List<String>,
        type: String
    ): Result<*> {
        // Every id gets the same product type, so ids of different types need separate calls.
        val productList = productIds.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(type)
                .build()
        }

        val query = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val queryResult = lifecycle.queryProductDetails(query)
        val responseCode = queryResult.billingResult.responseCode
        // Any code other than OK becomes an Error, and no details are returned. For example,
        // USER_CANCELED gives PurchaseUserCanceled.
        if (hasBillingError(responseCode)) {
            return Result.createError(toState(responseCode))
        }

        return Result.createSuccess(queryResult.productDetailsList)
    }

    /**
     * Purchase 정보 변환
     */
    fun toReceipts(purchases: List<Purchase>?, type: String): IAPReceipts.Google {

        // A null purchase list gives a receipt holding an empty list rather than null.
        val googleReceipts = if (purchases != null) {
            purchases.map {

                // Only the first product id of each purchase is kept in its receipt.
                val productId = it.products[0]
                val token = it.purchaseToken
                val jsonObject = JSONObject(it.originalJson)
                // An absent or empty orderId is stored as null.
                val orderId = jsonObject.optString("orderId").let {
                    if (TextUtils.isEmpty(it)) {
                        null
                    } else {
                        it
                    }
                }
                // optLong gives 0 when purchaseTime is missing, and optString leaves
                // developerPayload as an empty string rather than null.
                val purchaseTime = jsonObject.optLong("purchaseTime")
                val developerPayload = jsonObject.optString("developerPayload")

                IAPReceipt.Google(
                    productId,
                    token,
                    type,
                    orderId,
                    purchaseTime,
                    developerPayload,
                )
            }
        } else {
            listOf<IAPReceipt.Google>()
        }

        val receiptData = IAPReceiptData.Google(googleReceipts)
        return IAPReceipts.Google(receiptData)
    }

    /**
     * BillingResult 확인
     */
    fun hasBillingError(responseCode: Int) = responseCode != BillingResponseCode.OK

    /**
     * 응답코드를 State로 변환
     */
    fun toState(responseCode: Int): State {
        // BILLING_UNAVAILABLE and SERVICE_DISCONNECTED both map to GoogleBillingUnavailable.
        // DEVELOPER_ERROR and any code not listed map to PurchaseUnavailable.
        return when (responseCode) {
            BillingResponseCode.BILLING_UNAVAILABLE -> State.GoogleBillingUnavailable
            BillingResponseCode.OK -> State.Ok
            BillingResponseCode.SERVICE_DISCONNECTED -> State.GoogleBillingUnavailable
            BillingResponseCode.ITEM_ALREADY_OWNED -> State.ItemAlreadyPurchased
            BillingResponseCode.ITEM_NOT_OWNED -> State.GoogleItemNotOwned
            BillingResponseCode.USER_CANCELED -> State.PurchaseUserCanceled
            BillingResponseCode.ITEM_UNAVAILABLE -> State.InvalidItem
            BillingResponseCode.DEVELOPER_ERROR -> State.PurchaseUnavailable
            else -> State.PurchaseUnavailable
        }
    }

    /** Consumes the purchase of params.product (test screen). */
    suspend fun consume(params: kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams.Google) = consumePurchaseFlowJob(this, params)
}
