/*
 * Asks the shared camera helper to take a capture, if a helper is set. invoke builds a fresh
 * instance through create and runs invokeSuspend once with Unit. The body never suspends, so the
 * capture request is issued within that single call.
 */
package kr.co.sysavan.cocos2dx.common;

import callbacks.CaptureCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class CameraCaptureCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public CameraCaptureCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CameraCaptureCoroutine coroutine = (CameraCaptureCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CameraCaptureCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The helper is read from the static field at run time. When it is null, nothing is
        // captured and no CaptureCallback is created.
        CameraHelper cameraHelper = CameraProxy.cameraHelper;
        if (cameraHelper != null) {
            cameraHelper.capture(new CaptureCallback());
        }
        return Unit.INSTANCE;
    }
}
