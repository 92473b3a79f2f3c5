package app.calrivio

import kr.co.sysavan.sscore.UdidManager

/**
 * Holds no state; every run call asks UdidManager again.
 */
class ContentRefresher {
    // UdidManager 에서 udid 를 받아 돌려준다
    suspend fun run(): Any? = UdidManager.getUdid()
}
