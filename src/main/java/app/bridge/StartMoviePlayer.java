/*
 * Coroutine body that prepares movie playback by making the GL surface translucent and having
 * MoviePlayerProxy create the ExoPlayer. The load, play, pause, seek and resize bodies do nothing
 * until MoviePlayerProxy holds a helper. EndMoviePlayer reverses both steps.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlin.jvm.functions.Function2;

public final class StartMoviePlayer extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object p1, Object p2) {
        return ((StartMoviePlayer) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object arg1, Continuation complete) {
        return new StartMoviePlayer(2, complete);
    }

    @Override
    public Object invokeSuspend(Object arg) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(arg);
        MoviePlayerProxy.logger.debug("startMoviePlayer", null);
        // The translucent format is set before the player is created; EndMoviePlayer restores
        // opaque after releasing it.
        Cocos2dxGLSurfaceView.setFormatTranslucent();
        MoviePlayerProxy.INSTANCE.createExoPlayer();
        return Unit.INSTANCE;
    }

    public StartMoviePlayer (int i, Continuation continuation) {
        super(i, continuation);
    }
}
