package kr.co.sysavan.cocos2dx.common;

import callbacks.CaptureCallback;

import kotlin.util.j_2;

import t5.p_2;

/**
 * Coroutine body that asks CameraProxy's current helper to capture a picture.
 */
public final class CameraCaptureCoroutine extends m5.g_2 implements p_2 {
    public CameraCaptureCoroutine(int arity, k5.d_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        // Creates a fresh instance for this scope and runs its body immediately.
        CameraCaptureCoroutine coroutine = (CameraCaptureCoroutine) g(scope, (k5.d_2) continuation);
        j_2 unit = j_2.a;
        coroutine.l(unit);
        return unit;
    }

    @Override
    public final k5.d_2 g(Object value, k5.d_2 continuation) {
        return new CameraCaptureCoroutine(2, continuation);
    }

    @Override
    public final Object l(Object result) {
        com.bumptech.glide.d_2.z(result);
        CameraHelper cameraHelper = CameraProxy.cameraHelper;
        // If no helper is set, nothing is captured and no callback is issued. The coroutine still
        // completes normally.
        if (cameraHelper != null) {
            cameraHelper.capture(new CaptureCallback(8));
        }
        return j_2.a;
    }
}
