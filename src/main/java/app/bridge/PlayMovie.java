/*
 * Coroutine body that starts playback of the shared ExoPlayerHelper held in MoviePlayerProxy. It
 * launches a PlayPlayerAction in the helper's own coroutine scope rather than calling the player
 * directly. With no helper created it logs the request and does nothing else; it never suspends
 * and finishes with Unit.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.exoplayer_npk.PlayPlayerAction;
import kr.co.sysavan.sscore.TaggedLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class PlayMovie extends SuspendLambda implements Function2<Object, Object, Object> {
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
        kotlin.ResultKt.throwOnFailure($result);
        TaggedLogger.verbose(MoviePlayerProxy.logger, "play()");
        // Read once into a local, so the null check and the launch use the same helper even if the
        // shared field changes meanwhile.
        ExoPlayerHelper p = MoviePlayerProxy.exoPlayerHelper;
        if (p != null) {
            PlayPlayerAction action = new PlayPlayerAction(p, null);
            CoroutineLauncher.launch(p.scope, null, action, 3);
        }
        return Unit.INSTANCE;
    }

    public PlayMovie(int i, Continuation continuation) {
        super(i, continuation);
    }
}
