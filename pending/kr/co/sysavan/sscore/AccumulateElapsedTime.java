package kr.co.sysavan.sscore;

import base.VoidResult;

import functions.Action;

import prefs.MutablePrefs;
import prefs.PrefKey;

import resume.Resumable;

import step.StepLambda;

import suspension.SuspendState;

/**
 * Adds the seconds elapsed since the timer start to totalSessionSecondsKey.
 */
public final class AccumulateElapsedTime extends StepLambda implements Action {
    public final ElapsedTimer $timer;
    public Object L$0;

    public AccumulateElapsedTime(ElapsedTimer elapsedTimer, Resumable continuation) {
        super(2, continuation);
        this.$timer = elapsedTimer;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        AccumulateElapsedTime accumulateElapsedTime =
                new AccumulateElapsedTime(this.$timer, continuation);
        accumulateElapsedTime.L$0 = obj;
        return accumulateElapsedTime;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AccumulateElapsedTime) create((MutablePrefs) obj, (Resumable) obj2))
                .invokeStep(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeStep(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        MutablePrefs prefs = (MutablePrefs) this.L$0;
        PrefKey secondsKey = LaunchStats.totalSessionSecondsKey;
        Long seconds = (Long) prefs.get(secondsKey);
        long previous = seconds != null ? seconds : 0;
        // The elapsed time is truncated toward zero, e.g. 2999 ms adds 2 s. If the clock moved
        // backwards, the result is negative.
        prefs.set(
                secondsKey,
                new Long(previous
                        + (long) ((int) ((System.currentTimeMillis() - this.$timer.startTime) / 1000.0F))));
        return VoidResult.INSTANCE;
    }
}
