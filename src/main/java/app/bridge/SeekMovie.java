/*
 * Coroutine body that seeks the shared player held in MoviePlayerProxy to a stored position. It
 * skips the seek when either the helper or its player is missing, runs without suspending and
 * finishes with Unit.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class SeekMovie extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Carried into every instance made by create, so each run seeks to the same position.
     */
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
        kotlin.ResultKt.throwOnFailure(obj);
        ExoPlayerHelper exoPlayerHelper = MoviePlayerProxy.exoPlayerHelper;
        if (!(exoPlayerHelper == null)) {
            ExoPlayer playerImpl = exoPlayerHelper.player;
            if (playerImpl != null) {
                // The int widens to long without loss, so 5000 becomes 5000L, which ExoPlayer
                // takes as milliseconds.
                playerImpl.seekTo((long) this.position);
            }
        }
        return Unit.INSTANCE;
    }
}
