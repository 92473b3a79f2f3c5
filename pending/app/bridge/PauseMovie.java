package app.bridge;

import app.util.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.exoplayer_npk.PausePlayerAction;
import kr.co.sysavan.sscore.TaggedLogger;

import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;

import app.async.CoroutineLauncher;
import app.async.CoroutineScope;

import app.coroutines.impl.ContinuationImpl;

import app.functions.Function2;

// -- Exo player actions.

public final class PauseMovie extends ContinuationImpl implements Function2 {
    /**
     * Coroutine body that requests a pause. create builds a fresh instance for every run.
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        return ((PauseMovie) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object object, Continuation completion) {
        return new PauseMovie(2, completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z($result);
        TaggedLogger.verbose(MoviePlayerProxy.logger, "pause()");
        ExoPlayerHelper p = MoviePlayerProxy.exoPlayerHelper;
        // With no player, the request is dropped without any log beyond the verbose line.
        if (p != null) {
            // The pause is not applied here. It is launched on the helper's own scope, so this
            // body returns before the player actually pauses.
            PausePlayerAction action = new PausePlayerAction(p, null);
            CoroutineLauncher.launch(p.scope, null, action, 3);
        }
        return Unit.INSTANCE;
    }

    public PauseMovie (int i, Continuation continuation) {
        super(i, continuation);
    }
}
