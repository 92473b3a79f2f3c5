package app.calrivio

import kotlinx.coroutines.CoroutineScope
import kr.co.sysavan.sscore.UdidManager

/**
 * Holds no state; every run call asks UdidManager again.
 */
class ContentRefresher : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope) = run()

    // UdidManager 에서 udid 를 받아 돌려준다
    suspend fun run(): Any? = UdidManager.getUdid()
}
