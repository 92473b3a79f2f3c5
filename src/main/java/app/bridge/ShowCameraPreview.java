/*
 * Coroutine body that shows a captured bitmap on the camera helper's preview view and then stops
 * the camera. Helper and bitmap are captured at construction and carried into every instance made
 * by create. When the helper has no preview view the image is skipped, but the camera is still
 * stopped.
 */
package app.bridge;

import android.graphics.Bitmap;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraPreviewView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ShowCameraPreview extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap bitmap;
    public final CameraHelper helper;

    public ShowCameraPreview(CameraHelper helper, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.helper = helper;
        this.bitmap = bitmap;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ShowCameraPreview) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new ShowCameraPreview(this.helper, this.bitmap, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CameraHelper cameraHelper = this.helper;
        CameraPreviewView cameraPreviewView = cameraHelper.preview;
        if (cameraPreviewView != null) {
            cameraPreviewView.setImagePreview(this.bitmap);
        }
        // Runs after the image is set and outside the null check, so the camera stops whether or
        // not a preview view exists.
        cameraHelper.stopCamera();
        return Unit.INSTANCE;
    }
}
