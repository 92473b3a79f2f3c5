/*
 * Deferred call that reports the stored integer state to the proxies. Mode 0 sends it as a camera
 * proxy state, mode 1 as a kids-lock result with true, and any other mode as one with false.
 * invoke returns Unit in every case.
 */
package app.bridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.cocos2dx.common.KidsLockProxy;

import kotlin.jvm.internal.Lambda;

public final class CameraStateTask extends Lambda implements Function0 {
    public final int state;
    public final int mode;

    /**
     * The state comes first and the mode second, the reverse of the field order.
     */
    public CameraStateTask(int cameraState, int mode) {
        super(0);
        this.mode = mode;
        this.state = cameraState;
    }

    @Override
    public Object invoke() {
        final Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                CameraProxy.nativeNotifyOnCameraProxyState(this.state);
                return unit;
            case 1:
                KidsLockProxy.INSTANCE.sendKidsLockResult(true, this.state);
                return unit;
            default:
                KidsLockProxy.INSTANCE.sendKidsLockResult(false, this.state);
                return unit;
        }
    }
}
