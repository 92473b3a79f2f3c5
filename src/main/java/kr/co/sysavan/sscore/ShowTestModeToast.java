/*
 * Suspend block that shows a short "TestMode Activated" toast on the application held by
 * AppContextHolder, then completes. It captures nothing, so create ignores the scope argument and
 * invoke builds and runs a fresh instance on each call.
 */
package kr.co.sysavan.sscore;

import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowTestModeToast extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowTestModeToast(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowTestModeToast(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowTestModeToast) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before any toast is shown.
        kotlin.ResultKt.throwOnFailure(obj);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(AppContextHolder.getApplication(), "TestMode Activated", 0).show();
        return Unit.INSTANCE;
    }
}
