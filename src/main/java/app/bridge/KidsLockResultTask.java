/*
 * Deferred call that passes the stored enabled flag and state to KidsLockProxy's native result
 * method and returns Unit.
 */
package app.bridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kr.co.sysavan.cocos2dx.common.KidsLockProxy;

import kotlin.jvm.internal.Lambda;

public final class KidsLockResultTask extends Lambda implements Function0 {
    public final boolean enabled;
    public final int state;

    /**
     * The state comes first here, but the native call takes enabled first.
     */
    public KidsLockResultTask(int state, boolean enabled) {
        super(0);
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public Object invoke() {

        KidsLockProxy.INSTANCE.nativeSendKidsLockResult(this.enabled, this.state);
        return Unit.INSTANCE;
    }
}
