package kr.co.sysavan.exoplayer_npk

import android.net.Uri
import b4.S_2
import kotlinx.coroutines.delay
import java.util.Collections
import J1.P_2
import J1.U_2
import J1.V_2
import J1.W_2
import J1.Y
import J1.a0_2
import app.bridge.DeferredActionTask
import app.calrivio.MultiTaskJob

internal object PrepareSourceTask {
    suspend fun run(owner: ExoPlayerHelper, source: Uri) {
        // Released before loading: clear loadJob and skip preparing entirely.
        if (owner.released) {
            owner.loadJob = null
            return
        }
        owner.player.X(false)
        val elapsed = System.currentTimeMillis() - owner.startTime
        // Keeps at least 400 ms between startTime and preparing; e.g. 150 ms elapsed waits another
        // 250 ms.
        if (elapsed < 400) delay(400 - elapsed)

        val mediaItem = Y("", J1.S_2(P_2()), V_2(source, null, Collections.emptyList(), S_2.t), U_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f), a0_2.V, W_2.r)

        val ready = owner.awaitFirstFrame(DeferredActionTask(5, owner, mediaItem))
        // Retries once when the first frame did not arrive in time; the second result is not
        // checked.
        if (!ready && !owner.released) {
            ExoPlayerHelper.LOGGER.info("Prepare again to avoid bug.")
            // Stop the player before preparing it again.
            val player = owner.player
            player.g0()
            player.g0()
            val playWhenReady = player.I()
            player.P.c(1, playWhenReady)
            player.b0(null)
            player.s0 = m2.c_2.q
            owner.awaitFirstFrame(MultiTaskJob(owner, 8))
        }
        if (!owner.released) {
            owner.playbackCallback?.onPrepared(owner)
        }
        // Every path that gets past the release check ends by clearing loadJob.
        owner.loadJob = null
    }
}
