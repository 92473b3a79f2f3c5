/*
 * A player listener that awaitReady registers while it waits on the player. It records when the
 * first video frame has been rendered. Each time the state becomes ready, it launches
 * FirstFrameTimeout with itself and the helper.
 */
package kr.co.sysavan.exoplayer_npk;

import com.google.android.exoplayer2.Player;

public final class PlaybackStateListener implements Player.Listener {
    public final kotlinx.coroutines.CancellableContinuationImpl continuation;
    public boolean firstFrameRendered;
    public final ExoPlayerHelper helper;
    public boolean ready;

    public PlaybackStateListener(ExoPlayerHelper helper, kotlinx.coroutines.CancellableContinuationImpl continuation) {
        this.helper = helper;
        this.continuation = continuation;
    }

    @Override
    public final void onRenderedFirstFrame() {
        ExoPlayerHelper.LOGGER.debug("onRenderedFirstFrame()", null);
        this.firstFrameRendered = true;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        ExoPlayerHelper.LOGGER.debug("onPlaybackStateChanged(): " + playbackState, null);
        // State 3 is Player.STATE_READY. If the player leaves that state and returns to it, for
        // example after buffering, a second launch happens.
        if (playbackState == 3) {
            ExoPlayerHelper exoPlayerHelper = this.helper;
            FirstFrameTimeout.launch(this, exoPlayerHelper);
        }
    }
}
