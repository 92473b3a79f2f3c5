/*
 * Asks MoviePlayerProxy to report the current playing info.
 */
package app.bridge

import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy

internal object PlayingInfoNotifier {
    suspend operator fun invoke() {
        MoviePlayerProxy.notifyPlayingInfo()
    }
}
