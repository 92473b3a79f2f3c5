/*
 * Wraps Google Play Billing in a lifecycle observer that builds the client when the owner starts,
 * keeps it connected and offers suspend queries for products, owned purchases and purchase
 * history. Connection outcomes arrive through onBillingSetupFinished and
 * onBillingServiceDisconnected: a successful setup queries owned purchases, and a disconnect
 * schedules a reconnect whose delay doubles until the next successful setup resets it. Purchases
 * from both queries and purchase updates go through verifyPurchases, which checks each signature
 * against an RSA public key and acknowledges eligible ones in a background scope.
 * launchBillingFlow suspends on a channel that onPurchasesUpdated feeds. onStart must run before
 * any other member, because it creates billingClient.
 */
package kr.co.sysavan.pinkfongid.membership_google

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import billing.PurchaseUpdate
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.sscore.LogHelper
import security.PublicKeyHolder

/**
 * The class registers itself as both the purchases listener and the connection listener, so every
 * billing callback lands on this instance.
 */
class BillingClientLifecycle(private val application: Application) : DefaultLifecycleObserver,
    PurchasesUpdatedListener, BillingClientStateListener {
    companion object {
        /**
         * Volatile makes a write to INSTANCE visible to other threads at once.
         */
        @Volatile
        @JvmField var INSTANCE: BillingClientLifecycle? = null
        @JvmField val LOCK = Any()
    }

    /**
     * Set only in onStart; onResume, onDestroy and every query read it, and they throw
     * UninitializedPropertyAccessException if called before onStart.
     */
    lateinit var billingClient: BillingClient

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others; the scope is cancelled
     * in onDestroy, after which nothing launched on it runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Reset to 1000 on a successful setup and doubled after each disconnect, so retries wait 1000,
     * 2000, 4000 ms and so on.
     */
    private var reconnectDelayMillis = 1000L // Start with 1 second

    /**
     * A channel built with no capacity is a rendezvous channel: trySend delivers only when a
     * receiver is already suspended in receive.
     */
    private val purchaseChannel = Channel<PurchaseUpdate>()

    override fun onStart(owner: LifecycleOwner) {
        val application = application
        // With pending purchases enabled for one-time products, purchases can arrive in the
        // PENDING state; verifyPurchases passes over them until they are PURCHASED.
        val builder: BillingClient.Builder = BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())

        // Each onStart builds a fresh client and starts its connection at once.
        billingClient = builder.build()
        connectToBillingService()
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {
        // Only a DISCONNECTED client is reconnected; a client that is CONNECTING or CONNECTED is
        // left alone.
        if (billingClient.connectionState == BillingClient.ConnectionState.DISCONNECTED) {
            connectToBillingService()
        }
    }

    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        // The scope is cancelled first, so pending reconnect or acknowledge coroutines stop before
        // the connection ends.
        scope.cancel()
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Starts a connection to Google Play Billing if the [billingClient] is not ready.
     * Returns true when a connection attempt was started.
     */
    fun connectToBillingService(): Boolean {
        // Logging is wrapped in runCatching, so a logger failure never interrupts billing work.
        runCatching { LogHelper.getLogger("Membership").debug("connectToPlayBillingService", null) }
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     * Consumes the in-app purchase that contains [productId].
     */
    suspend fun consumePurchase(productId: String): ConsumeResult? {
        // Runs a fresh query, which also acknowledges eligible purchases, then takes the first
        // in-app purchase whose product list contains productId; returns null when the client is
        // not ready, nothing was queried, there is no INAPP entry or nothing matches.
        val results = queryAndProcessPurchases() ?: return null
        val result = results[BillingClient.ProductType.INAPP]
        val purchaseToken = result?.purchasesList?.find { it.products.contains(productId) }
            ?.purchaseToken ?: return null
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)

        return billingClient.consumePurchase(params.build())
    }

    /**
     * INAPP history is always stored, SUBS history only when subscriptions are supported; entries
     * are kept whatever their response code.
     */
    suspend fun queryPurchaseHistory(): HashMap<String, PurchaseHistoryResult> {
        val purchaseHistory = HashMap<String, PurchaseHistoryResult>()

        purchaseHistory[BillingClient.ProductType.INAPP] = billingClient.queryPurchaseHistory(
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        if (isSubscriptionSupported()) {
            purchaseHistory[BillingClient.ProductType.SUBS] = billingClient.queryPurchaseHistory(
                QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }

        runCatching {
            LogHelper.getLogger("Membership").debug("full query purchase history $purchaseHistory", null)
        }
        return purchaseHistory
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        runCatching {
            LogHelper.getLogger("Membership").debug("onBillingSetupFinished: $responseCode $debugMessage", null)
        }
        // Only OK is handled; other response codes are only logged and start no retry here.
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                reconnectDelayMillis = 1000L
                // Querying right after connecting lets purchases that are already owned be checked
                // and acknowledged.
                scope.launch {
                    queryAndProcessPurchases()
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        runCatching { LogHelper.getLogger("Membership").debug("onBillingServiceDisconnected", null) }
        // Retry the connection on the main thread after a delay.
        scope.launch(Dispatchers.Main) {
            // Example: three disconnects with no successful setup in between wait 1, 2 and 4
            // seconds, leaving the delay at 8000 ms.
            delay(reconnectDelayMillis)
            reconnectDelayMillis *= 2
            connectToBillingService()
        }
    }

    fun verifyPurchases(list: MutableList<Purchase>?) {
        runCatching {
            LogHelper.getLogger("Membership").debug("acknowledgePurchase: ${list?.size} purchase(s)", null)
        }
        // A null or empty list stops here, before any verification.
        if (list.isNullOrEmpty()) {
            runCatching {
                LogHelper.getLogger("Membership").debug("onPurchasesUpdated: null purchase list", null)
            }
            return
        }

        // Only purchased, correctly signed and not yet acknowledged purchases are acknowledged.
        val purchasesToVerify = list
            .filter {
                // verifyValidity runs only for purchased items, and it throws IOException on an
                // invalid key spec rather than returning false, so that exception leaves
                // verifyPurchases.
                it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    verifyValidity(it.originalJson, it.signature) &&
                    it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    !it.isAcknowledged
            }
            .map { it.purchaseToken }

        if (purchasesToVerify.isEmpty()) return

        // Tokens are acknowledged one after another on the IO scope; the acknowledge results are
        // not read.
        scope.launch {
            for (purchaseToken in purchasesToVerify) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        runCatching {
            LogHelper.getLogger("Membership").debug("onPurchasesUpdated: $responseCode $debugMessage", null)
        }
        // Only an OK response goes to verification.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            verifyPurchases(list)
        }

        // Every update, including cancelled or failed ones, is offered to a waiting
        // launchBillingFlow caller together with its BillingResult.
        purchaseChannel.trySend(PurchaseUpdate(billingResult, list))
    }

    /**
     * Queries Google Play Billing for the details of the products in [params].
     */
    suspend fun queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
        runCatching { LogHelper.getLogger("Membership").debug("queryProductDetails", null) }
        return billingClient.queryProductDetails(params)
    }

    /**
     * Queries the owned in-app products and, if supported, subscriptions.
     * Only successful results are put into the map.
     */
    suspend fun queryPurchases(): Map</*@BillingClient.ProductType*/String, PurchasesResult> {
        // Only types whose query returned OK are added, so an empty map means no query succeeded.
        val map = HashMap</*@BillingClient.ProductType*/String, PurchasesResult>()

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(
                BillingClient.ProductType.INAPP
            )
        val result = billingClient.queryPurchasesAsync(params.build())
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            map[BillingClient.ProductType.INAPP] = result
        }
        // Without subscription support the map holds at most the INAPP result.
        if (!isSubscriptionSupported()) {
            return map
        }
        val subsResult = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(
                    BillingClient.ProductType.SUBS
                )
                .build()
        )
        if (subsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            map[BillingClient.ProductType.SUBS] = subsResult
        }
        return map
    }

    /**
     * Queries the existing purchases and acknowledges the valid ones.
     * Returns null when the client is not ready or nothing could be queried.
     */
    suspend fun queryAndProcessPurchases(): Map</*@BillingClient.ProductType*/String, PurchasesResult>? {
        // Null when the client is not connected or when no query succeeded.
        if (!billingClient.isReady) return null

        val purchasesResult =
            queryPurchases()
        if (purchasesResult.isEmpty()) return null

        // Purchases of both types are merged into one list so they are verified in a single pass.
        val allPurchases =
            purchasesResult.values.map {
                it.purchasesList
            }.flatten().toMutableList()

        if (allPurchases.isEmpty()) {
            runCatching {
                LogHelper.getLogger("Membership").debug("queryPurchases: null purchase list", null)
            }
        }

        verifyPurchases(allPurchases)
        return purchasesResult
    }

    /**
     * Suspends after launching the flow until onPurchasesUpdated sends an update; that update
     * reaches this call only if it is already waiting in receive when trySend runs.
     */
    suspend fun launchBillingFlow(activity: Activity, params: BillingFlowParams): PurchaseUpdate {
        runCatching { LogHelper.getLogger("Membership").debug("launchBillingFlow start", null) }
        if (!billingClient.isReady) {
            runCatching {
                LogHelper.getLogger("Membership").debug("launchBillingFlow: BillingClient is not ready", null)
            }
        }
        val result = billingClient.launchBillingFlow(activity, params)
        runCatching {
            LogHelper.getLogger("Membership")
                .debug("launchBillingFlow: BillingResponse ${result.responseCode} ${result.debugMessage}", null)
        }

        return purchaseChannel.receive()
    }

    /**
     * Returns false on empty input, a signature that is not valid Base64, a failed verification,
     * an invalid key or a signature exception; a missing algorithm is rethrown as RuntimeException
     * and an invalid key spec as IOException.
     */
    private fun verifyValidity(signedData: String, signature: String): Boolean {
        val base64PublicKey = PublicKeyHolder.BASE_64_ENCODED_PUBLIC_KEY
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w("IABUtil/Security", "Purchase verification failed: missing data.")
            return false
        }
        val key: PublicKey
        try {
            // The public key is Base64 text holding an X.509-encoded RSA key.
            val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
            key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            Log.w("IABUtil/Security", msg)
            throw IOException(msg)
        }
        val signatureBytes: ByteArray
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Log.w("IABUtil/Security", "Base64 decoding failed.")
            return false
        }
        try {
            val sig = Signature.getInstance("SHA1withRSA")
            sig.initVerify(key)
            // Kotlin's toByteArray encodes as UTF-8, so the signature is checked over the UTF-8
            // bytes of the purchase JSON.
            sig.update(signedData.toByteArray())
            if (!sig.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed...")
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            Log.w("IABUtil/Security", "Invalid key specification.")
        } catch (e: SignatureException) {
            Log.w("IABUtil/Security", "Signature exception.")
        }
        return false
    }

    fun isSubscriptionSupported(): Boolean {
        val supportedResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        // OK gives true; SERVICE_DISCONNECTED gives the result of connectToBillingService, which
        // is true when a new connection attempt started; every other code gives false.
        return when (supportedResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToBillingService()
            }
            BillingClient.BillingResponseCode.OK -> {
                true
            }
            else -> {
                runCatching {
                    LogHelper.getLogger("Membership")
                        .debug("isSubscriptionSupported( } detail: ${supportedResult.debugMessage}", null)
                }
                false
            }
        }
    }
}
