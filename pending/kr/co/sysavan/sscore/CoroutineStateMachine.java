/*
 * Carries the state of a suspended UdidManager.resolveUdidFromOtherApps call: l stores the resumed
 * result, sets the top bit of label, and calls that method again with this object.
 */
package kr.co.sysavan.sscore;

public final class CoroutineStateMachine extends m5.c_2 {
    public Object result;

    public UdidManager worker;

    public int label;

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return UdidManager.resolveUdidFromOtherApps(this);
    }

    public CoroutineStateMachine(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
