package kr.co.sysavan.sscore;

import step.StepBase;

import sync.SuspendLock;

/**
 * Holds the state of getUdid. On resume it stores the input, sets the top bit of resultState and
 * calls back in.
 */
public final class RelayContinuation2 extends StepBase {

    public final UdidManager owner;
    public int resultState;
    public SuspendLock flowState;
    public Object input;

    public RelayContinuation2(UdidManager owner, StepBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeStep(Object obj) {
        this.input = obj;
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return owner.getUdid(this);
    }
}
