/*
 * Deferred notification of a capture outcome to native code, where the constructor chosen sets the
 * mode. (String, boolean) gives mode 1 and (boolean, String) gives mode 0, so swapping the
 * argument order changes which native method runs.
 */
package app.bridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kr.co.sysavan.cocos2dx.common.CameraProxy;

import kotlin.jvm.internal.Lambda;

public final class CaptureNotifyTask extends Lambda implements Function0 {
    public final int mode;
    public final String path;
    public final boolean success;

    /**
     * invoke reports a photo-album registration result for this path.
     */
    public CaptureNotifyTask(String str, boolean succeeded) {
        super(0);
        this.mode = 1;
        this.path = str;
        this.success = succeeded;
    }

    public CaptureNotifyTask(boolean succeeded, String str) {
        super(0);
        this.mode = 0;
        this.success = succeeded;
        this.path = str;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            // Mode 0 reports capture completion with an empty first argument and the path last.
            case  0:
                CameraProxy.nativeNotifyOnCameraProxyCaptureComplete(
                        "",
                        this.success,
                        this.path);
                return Unit.INSTANCE;
            default:
                // Success maps to result code 0 and failure to 2.
                int resultCode = this.success ? 0 : 2;
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete(
                        this.path,
                        resultCode);
                return Unit.INSTANCE;
        }
    }
}
