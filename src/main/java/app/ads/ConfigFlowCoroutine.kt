/*
 * Suspends until the remote-config-ready flow yields true, handing each value, the true one
 * included, to ConsentCallback.
 */
package app.ads

import kotlinx.coroutines.flow.transformWhile
import kr.co.sysavan.tracingworld.GameActivity

class ConfigFlowCoroutine(private val activity: GameActivity) {
    suspend fun run(): Boolean {
        val readyFlow = activity.remoteConfigReady
        // 첫 true 값이 나올 때까지 대기
        readyFlow
            .transformWhile { value -> NegatedAwaitCoroutine().run(this, value) }
            .collect(ConsentCallback.INSTANCE)
        // Reached too if the flow ends without a true.
        return true
    }
}
