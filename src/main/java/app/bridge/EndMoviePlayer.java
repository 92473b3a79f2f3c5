/*
 * Coroutine body that tears down movie playback held in MoviePlayerProxy's shared static state. It
 * switches the GL surface back to opaque, releases and clears the shared ExoPlayerHelper, and
 * empties the placeholder view group. It undoes the translucent format and player creation done by
 * StartMoviePlayer, and runs to completion without suspending.
 */
package app.bridge;

import android.view.ViewGroup;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlin.jvm.functions.Function2;

public final class EndMoviePlayer extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object p0, Object p1) {
        return ((EndMoviePlayer) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object object, Continuation completion) {
        return new EndMoviePlayer(2, completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        MoviePlayerProxy.logger.debug("endMoviePlayer", null);
        Cocos2dxGLSurfaceView.setFormatOpaque();
        ExoPlayerHelper p = MoviePlayerProxy.exoPlayerHelper;
        if (p != null) {
            p.release();
        }
        // Cleared even when it was already null, so later load, play, pause, seek and resize
        // bodies find no helper and do nothing.
        MoviePlayerProxy.exoPlayerHelper = null;
        ViewGroup vg = (ViewGroup) MoviePlayerProxy.placeHolder.get();
        // When the placeholder yields null there is nothing to remove.
        if (vg != null) {
            vg.removeAllViews();
        }
        return Unit.INSTANCE;
    }

    public EndMoviePlayer(int i, Continuation continuation) {
        super(i, continuation);
    }
}
