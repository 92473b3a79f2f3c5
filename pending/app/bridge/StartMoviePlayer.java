package app.bridge;

import app.util.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;

import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;

import app.async.CoroutineScope;

import app.coroutines.impl.ContinuationImpl;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import app.functions.Function2;

/**
 * Coroutine body that brings up the movie player. create builds a fresh instance for every run.
 */
public final class StartMoviePlayer extends ContinuationImpl implements Function2 {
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
        com.bumptech.glide.d_2.z(arg);
        MoviePlayerProxy.logger.debug("startMoviePlayer", null);
        // The surface format is switched before the player is created. EndMoviePlayer sets it back
        // to opaque.
        Cocos2dxGLSurfaceView.setFormatTranslucent();
        // Every other movie action depends on the helper this creates and does nothing without it.
        MoviePlayerProxy.INSTANCE.createExoPlayer();
        return Unit.INSTANCE;
    }

    public StartMoviePlayer (int i, Continuation continuation) {
        super(i, continuation);
    }
}
