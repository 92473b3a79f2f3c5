/*
 * Runs once as a suspend block on a prefs edit. invoke makes a fresh copy through create, keeps
 * the MutablePrefs receiver in L$0 and then runs invokeSuspend. invokeSuspend reads the stored
 * total, treats a missing value as 0 and writes back the sum. It never suspends and returns Unit.
 */
package kr.co.sysavan.sscore;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import prefs.MutablePrefs;
import prefs.PrefKey;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Adds the seconds elapsed since the timer start to totalSessionSecondsKey.
 */
public final class AccumulateElapsedTime extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Every copy that create makes shares this timer, so startTime is read when the body runs, not
     * when the block is built.
     */
    public final ElapsedTimer $timer;
    public Object L$0;

    public AccumulateElapsedTime(ElapsedTimer elapsedTimer, Continuation continuation) {
        super(2, continuation);
        this.$timer = elapsedTimer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AccumulateElapsedTime accumulateElapsedTime =
                new AccumulateElapsedTime(this.$timer, continuation);
        accumulateElapsedTime.L$0 = obj;
        return accumulateElapsedTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A receiver that isn't MutablePrefs fails here with ClassCastException.
        return ((AccumulateElapsedTime) create((MutablePrefs) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MutablePrefs prefs = (MutablePrefs) this.L$0;
        PrefKey secondsKey = LaunchStats.totalSessionSecondsKey;
        Long seconds = (Long) prefs.get(secondsKey);
        // Example: a stored total of 100 with 65,000 ms elapsed gives 100 + 65 = 165.
        long previous = seconds != null ? seconds : 0;
        // The elapsed time is truncated toward zero, e.g. 2999 ms adds 2 s. If the clock moved
        // backwards, the result is negative.
        prefs.set(
                secondsKey,
                new Long(previous
                        + (long) ((int) ((System.currentTimeMillis() - this.$timer.startTime) / 1000.0F))));
        return Unit.INSTANCE;
    }
}
