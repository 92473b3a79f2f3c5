package app.callbacks;

import callback.ResultCallback;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

/** Follow-ups by kind: 9 = after a PID check (sign-out), sync the owned items and report the signed-in state. */
public final class CallbackWrapper implements ResultCallback {
    public final int kind;

    public CallbackWrapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult() {
        MembershipProxy.syncOwnedItems(false);
        MembershipProxy.checkAuthorized();
    }
}
