package app.handler

import app.ads.AdResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Hands the end of an interstitial's show to the coroutine waiting for it (true: shown and closed). */
class ResultHandler(private val continuation: CancellableContinuation<AdResult>) {
    fun complete(shown: Boolean) {
        if (continuation.isActive) {
            continuation.resume(if (shown) AdResult.Success else AdResult.Fail)
        }
    }
}
