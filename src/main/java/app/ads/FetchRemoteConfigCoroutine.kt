/*
 * Waits up to three seconds for remote config readiness, then reads a long for every default key
 * and sends them to the client as one string.
 */
package app.ads

import kotlinx.coroutines.withTimeoutOrNull
import kr.co.sysavan.cocos2dx.common.HostClientProxy
import kr.co.sysavan.tracingworld.GameActivity

class FetchRemoteConfigCoroutine(private val activity: GameActivity) {
    suspend fun run() {
        GameActivity.logger.log("fetchRemoteConfig start", null)

        // 최대 3초까지만 응답 대기
        val fetchComplete = withTimeoutOrNull(3000L) { ConfigFlowCoroutine(activity).run() } ?: false

        GameActivity.logger.log("fetchRemoteConfig fetchComplete " + fetchComplete, null)

        val localValues = ArrayList<String>(activity.remoteConfigDefaults.size)
        for ((key, defaultValue) in activity.remoteConfigDefaults) {
            val localValue =
                try {
                    activity.remoteConfig.getLong(key)
                } catch (t: Throwable) {
                    // A read that throws falls back to the map's default, so every key still
                    // yields one entry.
                    defaultValue
                }
            val longValue = (localValue as Number).toLong()

            GameActivity.logger.log("remoteconfig: $key:$longValue", null)
            localValues.add("$key:$longValue")
        }
        // Entries are key:value joined by semicolons, e.g. "a:1;b:2", in the defaults map's
        // iteration order.
        HostClientProxy.sendMessageToClient(
            "fetchRemoteConfig_result",
            localValues.joinToString(";")
        )
    }
}
