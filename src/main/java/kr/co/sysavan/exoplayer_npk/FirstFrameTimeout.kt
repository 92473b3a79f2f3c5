/*
 * Waits on the helper's scope up to 1000 ms for the listener's first-frame flag, which
 * ReadyFlagPoller polls, then resumes the listener's continuation with true, or with false after
 * logging a timeout. Each resume is skipped if listener.ready is already set, and the finally
 * block detaches the listener from the player.
 */
package kr.co.sysavan.exoplayer_npk

import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal object FirstFrameTimeout {
    @JvmStatic
    fun launch(listener: PlaybackStateListener, helper: ExoPlayerHelper): Job = helper.scope.launch { run(listener, helper) }

    suspend fun run(listener: PlaybackStateListener, helper: ExoPlayerHelper) {
        try {
            try {
                // Cancelling the job itself raises a plain CancellationException, which this catch
                // does not take, so neither resume runs.
                withTimeout(1000) {
                    ReadyFlagPoller.run(listener)
                }
                if (!listener.ready) {
                    listener.ready = true
                    listener.continuation.resume(true)
                }
            } catch (timeoutException: TimeoutCancellationException) {
                ExoPlayerHelper.LOGGER.error("WaitRenderedFirstFrame timeout!!", null)
                if (!listener.ready) {
                    listener.ready = true
                    listener.continuation.resume(false)
                }
            }
        } finally {
            // Runs on success, timeout or cancellation, so the listener is always removed.
            helper.player.removeListener(listener)
        }
    }
}
