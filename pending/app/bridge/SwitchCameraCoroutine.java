package app.bridge;

import app.coroutines.Continuation;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import kr.co.sysavan.cocos2dx.common.CameraHelper;
import kr.co.sysavan.cocos2dx.common.CameraProxy;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class SwitchCameraCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final SwitchCameraCoroutine coroutine = (SwitchCameraCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue unit2 = UnitValue.INSTANCE;
        coroutine.invokeSuspend((Object) unit2);
        return unit2;
    }

    public SwitchCameraCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new SwitchCameraCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        final CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            cameraHelper.switchCamera();
        }

        return UnitValue.INSTANCE;
    }
}
