/*
 * Coroutine body that tears down the camera preview. It switches the Cocos2dx surface to an opaque
 * format, stops and releases the current CameraHelper if one exists, clears
 * CameraProxy.cameraHelper and empties the placeholder view. invoke runs the body once through a
 * fresh instance from create.
 */
package app.bridge;

import android.view.ViewGroup;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraProxy;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ReleaseCameraCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        final ReleaseCameraCoroutine result = (ReleaseCameraCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        result.invokeSuspend(unit);
        return unit;
    }

    public ReleaseCameraCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ReleaseCameraCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(java.lang.Object object) {
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        Cocos2dxGLSurfaceView.setFormatOpaque();
        final CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            // stopCamera comes before release, and the helper is not used again after release.
            cameraHelper.stopCamera();
            cameraHelper.release();
        }

        // Cleared even when no helper existed, so the check in StartCameraCoroutine passes on the
        // next start.
        CameraProxy.cameraHelper = null;
        final ViewGroup viewGroup = (ViewGroup) CameraProxy.placeHolder.get();
        if (viewGroup != null) {
            // Removes every child of the placeholder, and skips this when the placeholder is no
            // longer available.
            viewGroup.removeAllViews();
        }

        return Unit.INSTANCE;
    }
}
