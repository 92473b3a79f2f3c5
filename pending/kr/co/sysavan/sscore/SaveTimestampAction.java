package kr.co.sysavan.sscore;

import base.VoidResult;

import functions.Action;

import prefs.MutablePrefs;

import resume.Resumable;

import runtime.LongHolder;

import step.StepLambda;

import suspension.SuspendState;

/**
 * Writes the captured timestamp to firstLaunchTimeKey in the given prefs.
 */
public final class SaveTimestampAction extends StepLambda implements Action {
    public final LongHolder $timestamp;
    public Object L$0;

    public SaveTimestampAction(LongHolder timestamp, Resumable continuation) {
        super(2, continuation);
        this.$timestamp = timestamp;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        SaveTimestampAction saveTimestampAction =
                new SaveTimestampAction(this.$timestamp, continuation);
        saveTimestampAction.L$0 = obj;
        return saveTimestampAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveTimestampAction) create((MutablePrefs) obj, (Resumable) obj2))
                .invokeStep(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeStep(Object obj) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        ((MutablePrefs) this.L$0).set(LaunchStats.firstLaunchTimeKey, new Long(this.$timestamp.value));
        return VoidResult.INSTANCE;
    }
}
