/*
 * Retries interstitial loading up to ten times, three seconds apart, storing each attempt's result
 * on the manager and always clearing its loading flag on exit.
 */
package app.ads

import app.interstitial.InterstitialAdHandle
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FetchRetryCoroutine(private val owner: InterstitialAdManager) {
    suspend fun run() {
        var i = 0
        try {
            while (i < CONFIG_MAX_RETRY) {
                // Suspends until the load callback resumes with a handle or null; null counts as a
                // failed attempt.
                val ok = suspendCoroutineUninterceptedOrReturn<InterstitialAdHandle?> { InterstitialAdManager.`access$loadAd`(owner, it) }
                // Overwritten on every attempt, so interstitialAd is null after a failed one.
                owner.interstitialAd = ok
                if (ok != null) return
                delay(CONFIG_RETRY_INTERVAL_MS)
                i++
            }
        } finally {
            // 상태 초기화
            withContext(NonCancellable) {
                // NonCancellable lets this reset finish even when the retry loop was cancelled.
                owner.loading = false
            }
        }
    }

    private companion object {
        const val CONFIG_MAX_RETRY = 10
        const val CONFIG_RETRY_INTERVAL_MS = 3000L
    }
}
