/*
 * Ties the helper's player to the host activity's lifecycle. The pause step forwards onPause to a
 * GLSurfaceView surface, records whether the player was playing, and then stops it. The resume
 * step forwards onResume and restarts playback only if the player was playing at the last pause.
 * The wasPlayingOnPause and released flags live on the helper and are shared with it. The helper
 * registers this observer in its constructor and removes it in release().
 */
package kr.co.sysavan.exoplayer_npk;

import com.google.android.exoplayer2.ExoPlayer;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import media.ui.PlayerView;

/**
 * Only one pause/resume pair runs on a given device. On SDK 23 and below, onResume resumes and
 * onPause pauses. Above 23, onStart resumes and onStop pauses. onDestroy releases the helper.
 */
final class ExoPlayerHelper$ExoPlayerActivityLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * The helper whose view, player and flags every callback here reads or writes.
     */
    public final ExoPlayerHelper helper;

    public ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(ExoPlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 23) {
            resumePlayback();
        }
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.helper.release();
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        if (Build.VERSION.SDK_INT > 23) {
            pausePlayback();
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        if (Build.VERSION.SDK_INT > 23) {
            resumePlayback();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        if (Build.VERSION.SDK_INT <= 23) {
            pausePlayback();
        }
    }

    public final void pausePlayback() {
        ExoPlayerHelper helper = this.helper;
        PlayerView playerView = helper.playerView;
        View view = playerView.videoSurfaceView;
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onPause();
        }
        // After release the player is left alone and only the surface is paused. The flag is read
        // before playWhenReady is cleared. Example: if the player was playing, the flag is true
        // and the next resume restarts it; if it was already paused, the flag is false and resume
        // leaves it paused.
        if (!helper.released) {
            ExoPlayer player = helper.player;
            helper.wasPlayingOnPause = player.isPlaying();
            player.getClass();
            player.setPlayWhenReady(false);
        }
    }

    public final void resumePlayback() {
        ExoPlayerHelper helper = this.helper;
        PlayerView playerView = helper.playerView;
        View view = playerView.videoSurfaceView;
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onResume();
        }
        // Both conditions must hold. A released player is never touched, and a player that was not
        // playing at the last pause stays paused. Because the flag starts false, a resume before
        // any pause starts nothing.
        if (!helper.released && helper.wasPlayingOnPause) {
            ExoPlayer player = helper.player;
            player.getClass();
            player.setPlayWhenReady(true);
        }
    }
}
