package kr.co.sysavan.exoplayer_npk;

import J1.E_2;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import x2.D_2;

/**
 * Only one pause/resume pair runs on a given device. On SDK 23 and below, a resumes and g pauses.
 * Above 23, f resumes and e pauses. b releases the helper.
 */
final class ExoPlayerHelper$ExoPlayerActivityLifecycleObserver implements androidx.lifecycle.f_2 {
    public final ExoPlayerHelper helper;

    public ExoPlayerHelper$ExoPlayerActivityLifecycleObserver(ExoPlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void a(LifecycleOwner owner) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= 23) {
            resumePlayback();
        }
    }

    @Override
    public final void b(LifecycleOwner owner) {
        this.helper.release();
    }

    @Override
    public final void c(LifecycleOwner owner) {
    }

    @Override
    public final void e(LifecycleOwner owner) {
        if (Build.VERSION.SDK_INT > 23) {
            pausePlayback();
        }
    }

    @Override
    public final void f(LifecycleOwner owner) {
        if (Build.VERSION.SDK_INT > 23) {
            resumePlayback();
        }
    }

    @Override
    public final void g(LifecycleOwner owner) {
        if (Build.VERSION.SDK_INT <= 23) {
            pausePlayback();
        }
    }

    /**
     * A GLSurfaceView is paused even after release. The player is only touched while not released.
     */
    public final void pausePlayback() {
        ExoPlayerHelper helper = this.helper;
        D_2 playerView = helper.playerView;
        View view = playerView.s;
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onPause();
        }
        if (!helper.released) {
            E_2 player = helper.player;
            // Remembers the player's state before the call with false, so resume can restore it.
            helper.wasPlayingOnPause = player.g();
            player.getClass();
            player.X(false);
        }
    }

    public final void resumePlayback() {
        ExoPlayerHelper helper = this.helper;
        D_2 playerView = helper.playerView;
        View view = playerView.s;
        if (view instanceof GLSurfaceView) {
            ((GLSurfaceView) view).onResume();
        }
        // Playback is restarted only if the player was playing at the last pause and the helper is
        // still live.
        if (!helper.released && helper.wasPlayingOnPause) {
            E_2 player = helper.player;
            player.getClass();
            player.X(true);
        }
    }
}
