package app.ads

import app.handler.ResultHandler
import kotlinx.coroutines.suspendCancellableCoroutine

/** Engine message "showInterstitial": shows the preloaded ad, reports the result, then preloads the next. */
class ShowInterstitialCoroutine(private val owner: InterstitialAdManager) {
    suspend fun run() {
        val ad = owner.interstitialAd
        // An ad is shown once; with none loaded yet the result is a failure.
        owner.interstitialAd = null
        val result = if (ad == null) {
            AdResult.Fail
        } else {
            suspendCancellableCoroutine { continuation ->
                ad.setFullScreenContentCallback(FullScreenCallback(ResultHandler(continuation)))
                ad.show(owner.activity)
            }
        }
        InterstitialResultCoroutine(result).run()
        owner.startLoad()
    }
}
