/*
 * Suspend block that shows its captured message as a long toast on the application held by
 * AppContextHolder. create copies the message into each new instance, and invoke creates one for
 * the given scope and runs it at once.
 */
package kr.co.sysavan.sscore;

import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ShowToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $message;

    public ShowToastAction(String str, Continuation continuation) {
        super(2, continuation);
        this.$message = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not kept; only the message carries over to the new instance.
        return new ShowToastAction(this.$message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastAction) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(AppContextHolder.getApplication(), this.$message, 1).show();
        return Unit.INSTANCE;
    }
}
