package kr.co.sysavan.exoplayer_npk;

import A2.z_2;

import J1.I0_2;
import J1.Y;
import J1.a0_2;
import J1.n0_2;
import J1.n_2;
import J1.o0_2;
import J1.p0_2;
import J1.q0_2;
import J1.r0_2;

import M5.A_2;

import java.util.List;

import w2.u_2;

/**
 * Forwards error, ended and isPlaying events to the helper's callbacks. Events are dropped once
 * the helper is released, and when a callback is null. All other events are ignored.
 */
public final class PlayerEventListener implements q0_2 {
    public final ExoPlayerHelper owner;

    public PlayerEventListener(ExoPlayerHelper exoPlayerHelper) {
        this.owner = exoPlayerHelper;
    }

    @Override
    public final void A(int value, boolean flag) {
    }

    @Override
    public final void B(Y timeline, int value) {
    }

    @Override
    public final void C(n_2 error) {
        u5.h.f("error", error);
        ExoPlayerHelper exoPlayerHelper = this.owner;
        // The released check keeps callbacks from reaching a torn-down helper, including during
        // release() itself.
        if (!exoPlayerHelper.released) {
            A_2 errorCallback = exoPlayerHelper.errorCallback;
            if (errorCallback != null) {
                errorCallback.e(exoPlayerHelper, error);
            }
        }
    }

    @Override
    public final void D(o0_2 value) {
    }

    @Override
    public final void E(int playbackState) {
        // Only playback state 4 triggers the ended callback. Other states are ignored here.
        if (playbackState == 4) {
            ExoPlayerHelper exoPlayerHelper = this.owner;
            if (!exoPlayerHelper.released) {
                M5.a_2 endedCallback = exoPlayerHelper.endedCallback;
                if (endedCallback != null) {
                    endedCallback.b(exoPlayerHelper);
                }
            }
        }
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
    public final void N(boolean isPlaying) {
        // Forwarded for both true and false.
        ExoPlayerHelper exoPlayerHelper = this.owner;
        if (!exoPlayerHelper.released) {
            A_2 playingCallback = exoPlayerHelper.playingCallback;
            if (playingCallback != null) {
                playingCallback.e(exoPlayerHelper, isPlaying);
            }
        }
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
    public final void r() {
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
}
