/*
 * On resume, invokeSuspend records the result, sets label's top bit and re-enters
 * repeatOnForeground with this same object.
 */
package kr.co.sysavan.sscore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Holds the state of repeatOnForeground. Whatever that call returns, this step reports suspended.
 */
public final class RelayContinuation extends ContinuationImpl {
    public Object L$0;
    public ElapsedTimer L$1;
    public int I$0;
    public Object result;
    public int label;
    public final LaunchStats this$0;

    public RelayContinuation(LaunchStats ssLibAppStats, ContinuationImpl completion) {
        super(completion);
        this.this$0 = ssLibAppStats;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR with Integer.MIN_VALUE sets bit 31, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        LaunchStats.repeatOnForeground(this.this$0, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
