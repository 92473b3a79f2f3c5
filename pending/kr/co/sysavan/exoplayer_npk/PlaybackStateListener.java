package kr.co.sysavan.exoplayer_npk;

import A2.z_2;

import B5.C_2;

import J1.I0_2;
import J1.Y;
import J1.a0_2;
import J1.n0_2;
import J1.n_2;
import J1.o0_2;
import J1.p0_2;
import J1.q0_2;
import J1.r0_2;

import java.util.List;

import w2.u_2;

/**
 * Tracks first-frame rendering for one awaitReady call. Only onRenderedFirstFrame and playback
 * state 3 are acted on.
 */
public final class PlaybackStateListener implements q0_2 {
    public final kotlinx.coroutines.CancellableContinuationImpl continuation;
    public boolean firstFrameRendered;
    public final ExoPlayerHelper helper;
    public boolean ready;

    public PlaybackStateListener(ExoPlayerHelper helper, kotlinx.coroutines.CancellableContinuationImpl continuation) {
        this.helper = helper;
        this.continuation = continuation;
    }

    @Override
    public final void A(int value, boolean flag) {
    }

    @Override
    public final void B(Y timeline, int value) {
    }

    @Override
    public final void C(n_2 error) {
    }

    @Override
    public final void D(o0_2 value) {
    }

    @Override
    public final void F(boolean flag) {
    }

    @Override
    public final void G(int first, int second) {
    }

    @Override
    public final void H(int value, r0_2 first, r0_2 second) {
    }

    @Override
    public final void I(z_2 value) {
    }

    @Override
    public final void J(p0_2 value) {
    }

    @Override
    public final void K(I0_2 value) {
    }

    @Override
    public final void L(m2.c_2 value) {
    }

    @Override
    public final void M(int value, boolean flag) {
    }

    @Override
    public final void N(boolean flag) {
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void b(int value) {
    }

    @Override
    public final void c(n0_2 value) {
    }

    @Override
    public final void h(b2.c_2 cues) {
    }

    @Override
    public final void i(int value) {
    }

    @Override
    public final void q(boolean flag) {
    }

    @Override
    public final void s() {
    }

    @Override
    public final void t(boolean flag) {
    }

    @Override
    public final void u(a0_2 value) {
    }

    @Override
    public final void v(n_2 error) {
    }

    @Override
    public final void w(List list) {
    }

    @Override
    public final void x(J1.m_2 value) {
    }

    @Override
    public final void y(int value, boolean flag) {
    }

    @Override
    public final void z(u_2 value) {
    }

    @Override
    public final void r() {
        ExoPlayerHelper.LOGGER.debug("onRenderedFirstFrame()", null);
        // Set once and never cleared, so it reflects any frame since this listener was added.
        this.firstFrameRendered = true;
    }

    @Override
    public final void E(int playbackState) {
        ExoPlayerHelper.LOGGER.debug("onPlaybackStateChanged(): " + playbackState, null);
        // Every entry into state 3 launches another FirstFrameTimeout in the helper scope, each
        // holding this listener.
        if (playbackState == 3) {
            ExoPlayerHelper exoPlayerHelper = this.helper;
            C_2.r(exoPlayerHelper.scope, null, new FirstFrameTimeout(this, exoPlayerHelper, null), 3);
        }
    }
}
