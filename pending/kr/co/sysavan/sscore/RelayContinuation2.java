/*
 * Keeps UdidManager.getUdid's state across a suspension: flowState holds a Mutex and input holds
 * the resumed result. invokeSuspend sets resultState's top bit and then calls getUdid on owner
 * again with itself.
 */
package kr.co.sysavan.sscore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.sync.Mutex;

public final class RelayContinuation2 extends ContinuationImpl {

    public final UdidManager owner;
    public int resultState;
    public Mutex flowState;
    public Object input;

    public RelayContinuation2(UdidManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.resultState = this.resultState | Integer.MIN_VALUE;
        return owner.getUdid(this);
    }
}
