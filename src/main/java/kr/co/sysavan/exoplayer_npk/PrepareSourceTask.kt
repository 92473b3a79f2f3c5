package kr.co.sysavan.exoplayer_npk

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.bridge.DeferredActionTask

internal object PrepareSourceTask {
    @JvmStatic
    fun launch(owner: ExoPlayerHelper, source: Uri): Job = owner.scope.launch { run(owner, source) }

    suspend fun run(owner: ExoPlayerHelper, source: Uri) {
        // Released before loading: clear loadJob and skip preparing entirely.
        if (owner.released) {
            owner.loadJob = null
            return
        }
        owner.player.playWhenReady = false
        val elapsed = System.currentTimeMillis() - owner.startTime
        // Keeps at least 400 ms between startTime and preparing; e.g. 150 ms elapsed waits another
        // 250 ms.
        if (elapsed < 400) delay(400 - elapsed)

        val mediaItem = MediaItem.fromUri(source)

        val ready = owner.awaitFirstFrame(DeferredActionTask(5, owner, mediaItem))
        // Retries once when the first frame did not arrive in time; the second result is not
        // checked.
        if (!ready && !owner.released) {
            ExoPlayerHelper.LOGGER.info("Prepare again to avoid bug.")
            // Stop the player before preparing it again.
            val player = owner.player
            player.stop()
            owner.awaitFirstFrame { player.prepare() }
        }
        if (!owner.released) {
            owner.playbackCallback?.invoke(owner)
        }
        // Every path that gets past the release check ends by clearing loadJob.
        owner.loadJob = null
    }
}

/** Runs action, then suspends until the first frame is rendered (true) or a second has passed (false). */
internal suspend fun ExoPlayerHelper.awaitFirstFrame(action: () -> Any?): Boolean =
    suspendCoroutineUninterceptedOrReturn<Boolean> { cont -> ExoPlayerHelper.awaitReady(this, action, cont) }
