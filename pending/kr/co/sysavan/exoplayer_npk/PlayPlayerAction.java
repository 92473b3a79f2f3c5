package kr.co.sysavan.exoplayer_npk;

import B5.A_2;

import t5.p_2;

/**
 * Coroutine step that calls X(true) on the player unless the helper is released.
 */
public final class PlayPlayerAction extends m5.g_2 implements p_2 {
    public final ExoPlayerHelper helper;

    public PlayPlayerAction(ExoPlayerHelper exoPlayerHelper, k5.d_2 continuation) {
        super(2, continuation);
        this.helper = exoPlayerHelper;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        PlayPlayerAction action = (PlayPlayerAction) g((A_2) obj, (k5.d_2) obj2);
        i5.j_2 unit = i5.j_2.a;
        action.l(unit);
        return unit;
    }

    @Override
    public final k5.d_2 g(Object obj, k5.d_2 continuation) {
        return new PlayPlayerAction(helper, continuation);
    }

    @Override
    public final Object l(Object obj) {
        l5.a_2 suspended = l5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        ExoPlayerHelper exoPlayerHelper = helper;
        // After release the player must not be used, so nothing is done.
        if (!exoPlayerHelper.released) {
            exoPlayerHelper.player.X(true);
        }
        return i5.j_2.a;
    }
}
