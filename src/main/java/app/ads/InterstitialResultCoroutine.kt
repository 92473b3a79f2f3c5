/*
 * Reports an interstitial outcome to the client after a 100 ms delay, sending "succ" only for
 * AdResult.Success and "fail" otherwise.
 */
package app.ads

import kotlinx.coroutines.delay
import kr.co.sysavan.cocos2dx.common.HostClientProxy

class InterstitialResultCoroutine(private val result: AdResult) {
    suspend fun run() {
        delay(100L)
        HostClientProxy.sendMessageToClient(
            "showInterstitial_result",
            if (result == AdResult.Success) "succ" else "fail"
        )
    }
}
