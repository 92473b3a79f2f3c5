/*
 * Keeps LaunchStats.getFirstLaunchTime's state across a suspension: L$0 and two LongRef slots hold
 * its values. invokeSuspend stores the resumed result, sets label's top bit and calls
 * getFirstLaunchTime again with itself.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object L$0;
    public Ref.LongRef L$1;
    public Ref.LongRef L$2;

    public Object result;
    public int label;
    public final LaunchStats this$0;

    public SuspendCallContinuation(LaunchStats launchStats, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = launchStats;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getFirstLaunchTime(this);
    }
}
