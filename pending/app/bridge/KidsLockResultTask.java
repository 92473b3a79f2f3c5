package app.bridge;

import core.UnitValue;

import functions.Action;

import kr.co.sysavan.cocos2dx.common.KidsLockProxy;

import runtime.TaskLambda;

public final class KidsLockResultTask extends TaskLambda implements Action {
    public final boolean enabled;
    public final int state;

    public KidsLockResultTask(int state, boolean enabled) {
        super(0);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public Object invoke() {

        KidsLockProxy.INSTANCE.nativeSendKidsLockResult(this.enabled, this.state);
        return UnitValue.INSTANCE;
    }
}
