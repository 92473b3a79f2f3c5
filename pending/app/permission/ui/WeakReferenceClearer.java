/*
 * A two-argument suspend lambda whose body clears the WeakReference it holds and ends with Unit
 * without ever suspending. invoke builds a fresh copy through create that shares the same
 * reference, then runs that copy at once.
 */
package app.permission.ui;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.lang.ref.WeakReference;

public final class WeakReferenceClearer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeakReference reference;

    public WeakReferenceClearer(WeakReference weakReference, Continuation continuation) {
        super(2, continuation);
        this.reference = weakReference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The copy is bound to the continuation passed in, and it is the copy that runs, not this
        // instance.
        WeakReferenceClearer weakReferenceClearer = (WeakReferenceClearer) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        weakReferenceClearer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeakReferenceClearer(this.reference, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result is a failure, it is rethrown here and the reference is not
        // cleared.
        ResultKt.throwOnFailure(obj);
        this.reference.clear();
        return Unit.INSTANCE;
    }
}
