/*
 * Saved frame for AuthManager.logout: its fields hold that call's values across suspensions, and
 * invokeSuspend re-enters logout with this frame.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for {@link AuthManager#logout}.
 */
public final class UserStateContinuation extends ContinuationImpl {
    public UserStateContinuation(final AuthManager dut, final ContinuationImpl continuation) {
        super(continuation);
        owner = dut;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.valueS = result;
        int label = this.labelBits;
        // The sign bit is ORed into labelBits while the step bits are kept, and the resumed value
        // is left in valueS for logout to read.
        this.labelBits = label | Integer.MIN_VALUE;
        return owner.logout(false, this);
    }

    public final AuthManager owner;
    public boolean flagR;
    public Object valueP;
    public String valueQ;
    public Object valueS;
    public int labelBits;
}
