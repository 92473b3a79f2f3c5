/*
 * Coroutine body that starts the camera preview inside CameraProxy's placeholder view and
 * publishes the new CameraHelper on CameraProxy.cameraHelper. It must not run while a helper is
 * already published. ReleaseCameraCoroutine has to clear the helper first, or the check throws
 * IllegalStateException. invoke runs the body once through a fresh instance from create.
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

public final class StartCameraCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final StartCameraCoroutine coroutine = (StartCameraCoroutine) this.create((CoroutineScope) a, (Continuation) continuation);
        final Unit unit2 = Unit.INSTANCE;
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
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // The surface becomes translucent before the placeholder is checked, so it stays
        // translucent even when no placeholder is available. ReleaseCameraCoroutine sets it back
        // to opaque.
        Cocos2dxGLSurfaceView.setFormatTranslucent();
        final ViewGroup viewGroup = (ViewGroup) CameraProxy.placeHolder.get();
        if (viewGroup != null) {
            if (CameraProxy.cameraHelper != null) {
                throw new IllegalStateException("Check failed.");
            }

            final CameraHelper cameraHelper = new CameraHelper();
            final CameraProxy instance = CameraProxy.INSTANCE;
            // The helper is set up with CameraProxy's camera rectangle and face-camera start flag,
            // then given the resume call. It is published only after both calls return, so if
            // either throws, cameraHelper stays null.
            cameraHelper.init(viewGroup, instance.getCameraRect(), instance.getFaceCameraStart());
            cameraHelper.relayOnResume();
            CameraProxy.cameraHelper = cameraHelper;
        }

        return Unit.INSTANCE;
    }
}
