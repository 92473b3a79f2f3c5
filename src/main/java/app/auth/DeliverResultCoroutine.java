/*
 * Runs a single callback delivery as a coroutine body. It keeps an AuthCallback and a TokenResult,
 * and when it runs it passes that result to onResult once. invoke copies the pair through create
 * and runs the copy at once with Unit.
 */
package app.auth;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine to deliver result to callback on main thread.
 */
public final class DeliverResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object coroutine, Object continuation) {
        // The scope argument is only cast and then ignored, so each invocation delivers the same
        // stored result.
        return ((DeliverResultCoroutine) create((CoroutineScope) coroutine, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object _obj, Continuation continuation) {
        return new DeliverResultCoroutine(callback, result, continuation);
    }

    @Override
    public Object invokeSuspend(Object result_obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result_obj);
        // The callback runs in whatever context launched this body, after any failure on resume
        // has been rethrown.
        callback.onResult(result);
        return Unit.INSTANCE;
    }

    public final AuthCallback callback;
    public final TokenResult result;

    public DeliverResultCoroutine(final AuthCallback cb, final TokenResult res, final Continuation continuation) {
        super(2, continuation);
        callback = cb;
        result = res;
    }
}
