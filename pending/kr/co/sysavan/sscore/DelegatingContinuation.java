/*
 * Keeps LaunchStats.onAppLaunched's state across a suspension. On resume, invokeSuspend stores the
 * result, sets label's top bit and calls onAppLaunched on this$0 again with itself.
 */
package kr.co.sysavan.sscore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public LaunchStats L$0;
    public Object result;
    public int label;
    public final LaunchStats this$0;

    public DelegatingContinuation(LaunchStats ssLibAppStats, ContinuationImpl completion) {
        super(completion);
        this.this$0 = ssLibAppStats;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onAppLaunched(this);
    }
}
