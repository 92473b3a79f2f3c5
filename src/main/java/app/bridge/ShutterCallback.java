/*
 * Camera shutter callback, shared as a single instance, that reports state code 5 to CameraProxy
 * each time the shutter fires.
 */
package app.bridge;

import android.hardware.Camera;

import kr.co.sysavan.cocos2dx.common.CameraProxy;

public final class ShutterCallback implements Camera.ShutterCallback {
    public static final ShutterCallback INSTANCE = new ShutterCallback();
    @Override
    public final void onShutter() {
        CameraProxy.notifyCameraProxyState(5);
    }

}
