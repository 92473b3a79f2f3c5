package app.bridge;

import app.util.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.exoplayer_npk.PlayPlayerAction;
import kr.co.sysavan.sscore.TaggedLogger;

import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;

import app.async.CoroutineLauncher;
import app.async.CoroutineScope;

import app.coroutines.impl.ContinuationImpl;

import app.functions.Function2;

public final class PlayMovie extends ContinuationImpl implements Function2 {
    /**
     * Coroutine body that requests playback. create builds a fresh instance for every run.
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        return ((PlayMovie) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object object, Continuation completion) {
        return new PlayMovie(2, completion);
    }

    @Override
    public Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z($result);
        TaggedLogger.verbose(MoviePlayerProxy.logger, "play()");
        ExoPlayerHelper p = MoviePlayerProxy.exoPlayerHelper;
        // With no player, the request is dropped.
        if (p != null) {
            // Playback is launched on the helper's own scope, so this body finishes before play
            // takes effect.
            PlayPlayerAction action = new PlayPlayerAction(p, null);
            CoroutineLauncher.launch(p.scope, null, action, 3);
        }
        return Unit.INSTANCE;
    }

    public PlayMovie(int i, Continuation continuation) {
        super(i, continuation);
    }
}
