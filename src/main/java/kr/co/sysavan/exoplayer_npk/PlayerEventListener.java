/*
 * Forwards three player events to the helper's callback fields: errors to errorCallback, the ended
 * state to endedCallback, and isPlaying changes to playingCallback. Each call passes the helper as
 * its first argument. A forward is skipped once the helper is released or while the callback is
 * null. The fields are read at each event, so a callback set after construction applies from the
 * next event on.
 */
package kr.co.sysavan.exoplayer_npk;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerEventListener implements Player.Listener {
    public final ExoPlayerHelper owner;

    public PlayerEventListener(ExoPlayerHelper exoPlayerHelper) {
        this.owner = exoPlayerHelper;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        ExoPlayerHelper exoPlayerHelper = this.owner;
        if (!exoPlayerHelper.released) {
            Function2 errorCallback = exoPlayerHelper.errorCallback;
            if (errorCallback != null) {
                errorCallback.invoke(exoPlayerHelper, error);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // State 4 is Player.STATE_ENDED; other states are ignored by this listener.
        if (playbackState == 4) {
            ExoPlayerHelper exoPlayerHelper = this.owner;
            if (!exoPlayerHelper.released) {
                Function1 endedCallback = exoPlayerHelper.endedCallback;
                if (endedCallback != null) {
                    endedCallback.invoke(exoPlayerHelper);
                }
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        ExoPlayerHelper exoPlayerHelper = this.owner;
        if (!exoPlayerHelper.released) {
            Function2 playingCallback = exoPlayerHelper.playingCallback;
            if (playingCallback != null) {
                // The boolean is boxed to a Boolean when it is passed through the untyped
                // Function2.
                playingCallback.invoke(exoPlayerHelper, isPlaying);
            }
        }
    }
}
