/*
 * Immutable bundle of the activity, membership State and optional callback that one state dialog
 * needs, compared and hashed field by field.
 */
package app.membership.dialog;

import androidx.fragment.app.FragmentActivity;

import app.callback.Callback;

import checks.ParamChecks;

import kr.co.sysavan.pinkfongid.membership.data.State;

public final class StateParams {
    public final FragmentActivity context;
    public final State state;
    public final Callback callback;

    public StateParams(FragmentActivity context, State state, Callback callback) {
        // Only state is null-checked. callback may be null, while a null context makes equals and
        // hashCode throw.
        ParamChecks.checkNotNullParameter("state", state);
        this.context = context;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateParams)) {
            return false;
        }
        StateParams stateParams = (StateParams) obj;
        if (!this.context.equals(stateParams.context) || this.state != stateParams.state || !ParamChecks.areEqual(this.callback, stateParams.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = (this.state.hashCode() + (this.context.hashCode() * 31)) * 31;
        Callback callback = this.callback;
        // A null callback adds 0. With context hash 1 and state hash 2 the result is (1*31 + 2)*31
        // = 1023.
        return hashCode + (callback == null ? 0 : callback.hashCode());
    }

    @Override
    public String toString() {
        return "Params(context=" + this.context + ", state=" + this.state + ", callback=" + this.callback + ")";
    }
}
