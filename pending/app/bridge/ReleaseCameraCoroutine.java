package app.bridge;

import android.view.ViewGroup;

import app.coroutines.Continuation;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraProxy;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class ReleaseCameraCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh instance runs its body at once. The body never suspends, so unit is returned
        // directly.
        final ReleaseCameraCoroutine result = (ReleaseCameraCoroutine) create((TaskScope) scope, (Continuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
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
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        // This undoes the translucent format set when the camera starts.
        Cocos2dxGLSurfaceView.setFormatOpaque();
        final CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            // The camera is stopped before it is released.
            cameraHelper.stopCamera();
            cameraHelper.release();
        }

        // Cleared even when it was already null, so a later StartCameraCoroutine passes its check.
        CameraProxy.cameraHelper = null;
        // The holder can yield null, and then no views are removed.
        final ViewGroup viewGroup = (ViewGroup) CameraProxy.placeHolder.get();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }

        return UnitValue.INSTANCE;
    }
}
