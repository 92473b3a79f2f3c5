package app.bridge;

import app.util.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import media.playback.PlayerImpl;

import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;

import app.async.CoroutineScope;

import app.coroutines.impl.ContinuationImpl;

import app.functions.Function2;

/**
 * Coroutine body that seeks the current player to a fixed position. create copies the position
 * into the new instance.
 */
public final class SeekMovie extends ContinuationImpl implements Function2 {
    public final int position;
    public SeekMovie(int position, Continuation continuation) {
        super(2, continuation);
        this.position = position;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((SeekMovie) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new SeekMovie(this.position, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        ExoPlayerHelper exoPlayerHelper = MoviePlayerProxy.exoPlayerHelper;
        // Does nothing if either the helper or its player is missing.
        if (!(exoPlayerHelper == null)) {
            PlayerImpl playerImpl = exoPlayerHelper.player;
            if (playerImpl != null) {
                // The int position is widened to long, so negative values pass through unchanged.
                playerImpl.seek(playerImpl.getCurrentPosition(), (long) this.position);
            }
        }
        return Unit.INSTANCE;
    }
}
