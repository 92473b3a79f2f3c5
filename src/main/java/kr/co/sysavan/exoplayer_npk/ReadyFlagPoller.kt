/*
 * Suspends until the listener's firstFrameRendered flag is set, checking every 100 ms.
 */
package kr.co.sysavan.exoplayer_npk

import kotlinx.coroutines.delay

internal object ReadyFlagPoller {
    suspend fun run(helper: PlaybackStateListener) {
        while (!helper.firstFrameRendered) delay(100)
    }
}
