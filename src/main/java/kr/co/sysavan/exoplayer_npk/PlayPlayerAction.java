/*
 * A two-argument SuspendLambda that starts the helper's player. Each invoke creates a new instance
 * bound to the same helper and runs its body immediately. The body never suspends, so playback is
 * requested before invoke returns Unit.
 */
package kr.co.sysavan.exoplayer_npk;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that calls setPlayWhenReady(true) on the player unless the helper is released.
 */
public final class PlayPlayerAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ExoPlayerHelper helper;

    public PlayPlayerAction(ExoPlayerHelper exoPlayerHelper, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.helper = exoPlayerHelper;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The CoroutineScope argument only has its type checked by the cast. create keeps the
        // helper and the continuation, not the scope.
        PlayPlayerAction action = (PlayPlayerAction) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PlayPlayerAction(helper, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so setPlayWhenReady(true) is only reached on a
        // normal run.
        kotlin.ResultKt.throwOnFailure(obj);
        ExoPlayerHelper exoPlayerHelper = helper;
        // Once the helper is released, the player is not used again, so a late job does nothing.
        if (!exoPlayerHelper.released) {
            exoPlayerHelper.player.setPlayWhenReady(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
