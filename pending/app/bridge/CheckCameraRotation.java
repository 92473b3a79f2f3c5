/*
 * Coroutine body that asks the captured CameraHelper to re-check its rotation. invoke builds a
 * fresh copy bound to the given continuation through create, then runs it once with Unit, so it
 * never suspends and always finishes with Unit.
 */
package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.CameraHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class CheckCameraRotation extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Rethrows the failure if the resumed result carries one, before any camera work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        this.helper.checkRotation();
        return Unit.INSTANCE;
    }
}
