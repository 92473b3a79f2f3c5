/*
 * Coroutine body that pauses playback of the shared ExoPlayerHelper held in MoviePlayerProxy.
 * Rather than pausing the player itself, it launches a PausePlayerAction in the helper's own
 * coroutine scope. With no helper created it only logs the request and finishes with Unit.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.exoplayer_npk.PausePlayerAction;
import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

// -- Exo player actions.

public final class PauseMovie extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure($result);
        TaggedLogger.verbose(MoviePlayerProxy.logger, "pause()");
        // Read once into a local, so the null check and the launch use the same helper even if the
        // shared field changes meanwhile.
        ExoPlayerHelper p = MoviePlayerProxy.exoPlayerHelper;
        if (p != null) {
            PausePlayerAction action = new PausePlayerAction(p, null);
            // This uses the same launch call as PlayMovie and differs only in the action, so pause
            // and play requests both run in the helper's scope.
            CoroutineLauncher.launch(p.scope, null, action, 3);
        }
        return Unit.INSTANCE;
    }

    public PauseMovie (int i, Continuation continuation) {
        super(i, continuation);
    }
}
