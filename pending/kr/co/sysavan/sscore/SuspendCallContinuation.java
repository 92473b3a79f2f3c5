package kr.co.sysavan.sscore;

import runtime.LongHolder;

import step.StepBase;

/**
 * Holds the state of getFirstLaunchTime. On resume it stores the result, sets the top bit of label
 * and re-enters with itself.
 */
public final class SuspendCallContinuation extends StepBase {
    public Object L$0;
    public LongHolder L$1;
    public LongHolder L$2;

    public Object result;
    public int label;
    public final LaunchStats this$0;

    public SuspendCallContinuation(LaunchStats launchStats, StepBase continuation) {
        super(continuation);
        this.this$0 = launchStats;
    }

    @Override
    public final Object invokeStep(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFirstLaunchTime(this);
    }
}
