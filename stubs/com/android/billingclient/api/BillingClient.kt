// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx 7), which Maven Central doesn't serve: only
// the members this app calls. Like the real client it answers asynchronously (on the main looper), and it answers
// "unpaid": the store sells only the products a test puts in its catalog, a purchase flow ends USER_CANCELED, and
// the user owns nothing - only a test's own call (BillingStandIn) can set a purchase or an owned item.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

/** What the stand-in store knows; tests (only) fill it. */
object BillingStandIn {
    /** Product id -> details the store sells. */
    @JvmField val catalog = LinkedHashMap<String, ProductDetails>()
    /** Purchases the user already owns, by product type. */
    @JvmField val owned = HashMap<String, MutableList<Purchase>>()
    /** The next purchase flow's answer; null = the user doesn't pay (USER_CANCELED). Used once. */
    @JvmField var nextPurchase: Purchase? = null
    @JvmField val launchedFlows = ArrayList<BillingFlowParams>()
    @JvmField val acknowledged = ArrayList<String>()
    @JvmField val consumed = ArrayList<String>()

    @JvmStatic fun reset() {
        catalog.clear(); owned.clear(); nextPurchase = null; launchedFlows.clear(); acknowledged.clear(); consumed.clear()
    }

    internal val main = Handler(Looper.getMainLooper())
}

class BillingResult(val responseCode: Int, val debugMessage: String) {
    override fun toString() = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}

private fun ok() = BillingResult(BillingClient.BillingResponseCode.OK, "")

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?)
}

class PendingPurchasesParams private constructor() {
    class Builder {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object ConnectionState {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    var connectionState = ConnectionState.DISCONNECTED
        private set
    val isReady: Boolean get() = connectionState == ConnectionState.CONNECTED

    fun startConnection(listener: BillingClientStateListener) {
        connectionState = ConnectionState.CONNECTING
        BillingStandIn.main.post {
            connectionState = ConnectionState.CONNECTED
            listener.onBillingSetupFinished(ok())
        }
    }

    fun endConnection() {
        connectionState = ConnectionState.CLOSED
    }

    fun isFeatureSupported(feature: String): BillingResult =
        if (isReady) ok() else BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")

    /** Opens the store's purchase screen; its outcome comes later through the PurchasesUpdatedListener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        BillingStandIn.launchedFlows.add(params)
        val purchase = BillingStandIn.nextPurchase
        BillingStandIn.nextPurchase = null
        BillingStandIn.main.post {
            if (purchase == null) listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "not paid"), null)
            else listener.onPurchasesUpdated(ok(), mutableListOf(purchase))
        }
        return ok()
    }

    internal suspend fun <T> answer(value: () -> T): T = suspendCancellableCoroutine { c -> BillingStandIn.main.post { c.resume(value()) } }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}

class Purchase(val originalJson: String, val signature: String) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    private val json = JSONObject(originalJson)
    val products: List<String> get() = listOf(json.optString("productId"))
    val purchaseToken: String get() = json.optString("purchaseToken", json.optString("token"))
    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val developerPayload: String get() = json.optString("developerPayload")
    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", false)
}

class PurchaseHistoryRecord(val originalJson: String, val signature: String) {
    private val purchase = Purchase(originalJson, signature)
    val products: List<String> get() = purchase.products
    val purchaseToken: String get() = purchase.purchaseToken
    val purchaseTime: Long get() = purchase.purchaseTime
    val developerPayload: String get() = purchase.developerPayload
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val title: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
    class SubscriptionOfferDetails(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String, val billingPeriod: String)
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>, val subscriptionUpdateParams: SubscriptionUpdateParams?) {
    class Builder {
        private var list: List<ProductDetailsParams> = emptyList()
        private var update: SubscriptionUpdateParams? = null
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams) = apply { update = params }
        fun build() = BillingFlowParams(list, update)
    }

    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var offerToken: String? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { offerToken = token }
            fun build() = ProductDetailsParams(details, offerToken)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class SubscriptionUpdateParams private constructor(val oldPurchaseToken: String?, val replacementMode: Int) {
        object ReplacementMode {
            const val WITH_TIME_PRORATION = 1
        }

        class Builder {
            private var token: String? = null
            private var mode = 0
            fun setOldPurchaseToken(token: String) = apply { this.token = token }
            fun setSubscriptionReplacementMode(mode: Int) = apply { this.mode = mode }
            fun build() = SubscriptionUpdateParams(token, mode)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list: List<Product> = emptyList()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class QueryPurchaseHistoryParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchaseHistoryParams(type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = ConsumeParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>)
class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)
class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)
class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = answer {
    ProductDetailsResult(ok(), params.productList.mapNotNull { p -> BillingStandIn.catalog[p.productId]?.takeIf { it.productType == p.productType } })
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = answer {
    PurchasesResult(ok(), BillingStandIn.owned[params.productType].orEmpty().toList())
}

suspend fun BillingClient.queryPurchaseHistory(params: QueryPurchaseHistoryParams): PurchaseHistoryResult = answer {
    PurchaseHistoryResult(ok(), BillingStandIn.owned[params.productType].orEmpty().map { PurchaseHistoryRecord(it.originalJson, it.signature) })
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = answer {
    BillingStandIn.acknowledged.add(params.purchaseToken); ok()
}

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult = answer {
    val owned = BillingStandIn.owned.values.firstOrNull { list -> list.any { it.purchaseToken == params.purchaseToken } }
    if (owned == null) ConsumeResult(BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "not owned"), null)
    else {
        owned.removeAll { it.purchaseToken == params.purchaseToken }
        BillingStandIn.consumed.add(params.purchaseToken)
        ConsumeResult(ok(), params.purchaseToken)
    }
}
