package kr.co.sysavan.tracingworld

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ads.ConsentInstanceProvider
import app.ads.FetchRemoteConfigCoroutine
import app.ads.InterstitialAdManager
import app.ads.RemoteConfigSetupCoroutine
import app.ads.ResultDispatchCoroutine
import app.ads.ShowInterstitialCoroutine
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kr.co.sysavan.cocos2dx.common.SSGameLibActivity
import kr.co.sysavan.sscore.LogHelper

/**
 * The game's screen (the launcher). SSGameLibActivity joins the bridges in initLibs (it is the client
 * messages' listener); this screen adds the remote config and interstitial ads.
 */
class GameActivity : SSGameLibActivity() {

    /** Remote config, made on first use. */
    @Suppress("UNCHECKED_CAST")
    val remoteConfig: FirebaseRemoteConfig by lazy(ConsentInstanceProvider.INSTANCE as () -> FirebaseRemoteConfig)

    /** The values the game reads before the first fetch (all numbers: the engine gets them as longs). */
    val remoteConfigDefaults: Map<String, Any> = mapOf(
        "ad_interstitial_enabled" to 0L,
        "ad_interstitial_interval_sec" to 180L,
    )

    /** True once the first fetch-and-activate has finished, whatever its outcome. */
    val remoteConfigReady = MutableStateFlow(false)

    val interstitialAdManager = InterstitialAdManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { RemoteConfigSetupCoroutine(this@GameActivity).run() }
        interstitialAdManager.startLoad()
        lifecycleScope.launch { ResultDispatchCoroutine(this@GameActivity).run() }
    }

    override fun onMessageFromClient(key: String?, msg: String?) {
        super.onMessageFromClient(key, msg)
        if ("fetchRemoteConfig".equals(key, ignoreCase = true)) {
            lifecycleScope.launch { FetchRemoteConfigCoroutine(this@GameActivity).run() }
        } else if ("showInterstitial".equals(key, ignoreCase = true)) {
            lifecycleScope.launch { ShowInterstitialCoroutine(interstitialAdManager).run() }
        }
    }

    companion object {
        @JvmField val logger = LogHelper.getLogger("GameActivity")
    }
}
