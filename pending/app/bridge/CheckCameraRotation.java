package app.bridge;

import app.util.Unit;
import kr.co.sysavan.cocos2dx.common.CameraHelper;

import app.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;

import app.async.CoroutineScope;

import app.coroutines.impl.ContinuationImpl;

import app.functions.Function2;

/**
 * Coroutine body that runs the helper's rotation check. create passes the same helper into each
 * new instance.
 */
public final class CheckCameraRotation extends ContinuationImpl implements Function2 {
    public final CameraHelper helper;
    public CheckCameraRotation(CameraHelper helper, Continuation continuation) {
        super(2, continuation);
        this.helper = helper;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CheckCameraRotation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new CheckCameraRotation(this.helper, continuation);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        // Runs on whatever dispatcher launched this body, so checkRotation must tolerate that
        // thread.
        this.helper.checkRotation();
        return Unit.INSTANCE;
    }
}
