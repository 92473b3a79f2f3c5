/*
 * Runs as a suspend block with a MutablePrefs receiver. invoke builds a copy through create that
 * shares the same LongRef and keeps the prefs in L$0. invokeSuspend then performs one set and
 * returns Unit without suspending.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import prefs.MutablePrefs;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Writes the captured timestamp to firstLaunchTimeKey in the given prefs.
 */
public final class SaveTimestampAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This is a LongRef rather than a long, so element is read when the body runs, and any write
     * to it before then is what gets saved.
     */
    public final Ref.LongRef $timestamp;
    public Object L$0;

    public SaveTimestampAction(Ref.LongRef timestamp, Continuation continuation) {
        super(2, continuation);
        this.$timestamp = timestamp;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveTimestampAction saveTimestampAction =
                new SaveTimestampAction(this.$timestamp, continuation);
        saveTimestampAction.L$0 = obj;
        return saveTimestampAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A receiver other than MutablePrefs fails here with ClassCastException.
        return ((SaveTimestampAction) create((MutablePrefs) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ((MutablePrefs) this.L$0).set(LaunchStats.firstLaunchTimeKey, new Long(this.$timestamp.element));
        return Unit.INSTANCE;
    }
}
