/*
 * Saved frame for AuthManager.obtainAccessToken: its fields keep that call's values between
 * suspensions, and invokeSuspend resumes the call with this frame.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link AuthManager#obtainAccessToken}.
 */
public final class StateContinuation extends ContinuationImpl {
    public StateContinuation(final AuthManager dut, final ContinuationImpl continuation) {
        super(continuation);
        owner = dut;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.valueS = result;
        int label = this.labelBits;
        // The step bits in labelBits are kept and the sign bit is added before obtainAccessToken
        // is called again with this object, with the resumed value in valueS.
        this.labelBits = label | Integer.MIN_VALUE;
        return owner.obtainAccessToken(false, null, this);
    }

    public boolean flagged;
    public Object valueQ;
    public Object valueR;
    public Object valueS;
    public int labelBits;
    public final AuthManager owner;
}
