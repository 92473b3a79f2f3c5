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

public final class StartCameraCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final StartCameraCoroutine coroutine = (StartCameraCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue unit2 = UnitValue.INSTANCE;
        coroutine.invokeSuspend((Object) unit2);
        return unit2;
    }

    public StartCameraCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new StartCameraCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        // The format is set even when no placeholder exists, and only ReleaseCameraCoroutine sets
        // it back to opaque.
        Cocos2dxGLSurfaceView.setFormatTranslucent();
        final ViewGroup viewGroup = (ViewGroup) CameraProxy.placeHolder.get();
        if (viewGroup != null) {
            if (CameraProxy.cameraHelper != null) {
                throw new IllegalStateException("Check failed.");
            }

            final CameraHelper cameraHelper = new CameraHelper();
            final CameraProxy instance = CameraProxy.INSTANCE;
            cameraHelper.init(viewGroup, instance.getCameraRect(), instance.getFaceCameraStart());
            cameraHelper.relayOnResume();
            // Stored only after init and relayOnResume, so a failure there leaves no helper
            // recorded.
            CameraProxy.cameraHelper = cameraHelper;
        }

        return UnitValue.INSTANCE;
    }
}
