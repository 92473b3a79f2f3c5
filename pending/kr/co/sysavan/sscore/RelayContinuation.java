package kr.co.sysavan.sscore;

import step.StepBase;

import suspension.SuspendState;

/**
 * Holds the state of repeatOnForeground. Whatever that call returns, this step reports suspended.
 */
public final class RelayContinuation extends StepBase {
    public Object L$0;
    public ElapsedTimer L$1;
    public int I$0;
    public Object result;
    public int label;
    public final LaunchStats this$0;

    public RelayContinuation(LaunchStats ssLibAppStats, StepBase completion) {
        super(completion);
        this.this$0 = ssLibAppStats;
    }

    @Override
    public final Object invokeStep(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        LaunchStats.repeatOnForeground(this.this$0, this);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
