package app.permission.ui;

import app.coroutines.Continuation;
import base.Unit;
import compat.ResultKt;
import continuations.ContinuationImpl;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import jobs.CoroutineScope;

import java.lang.ref.WeakReference;

/**
 * Coroutine body whose only effect is clearing the held weak reference.
 */
public final class WeakReferenceClearer extends ContinuationImpl implements Function2 {
    public final WeakReference reference;

    public WeakReferenceClearer(WeakReference weakReference, Continuation continuation) {
        super(2, continuation);
        this.reference = weakReference;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance bound to the given continuation and runs that instance, not this
        // one.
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
        // Rethrows a failed resume value, so the reference is not cleared in that case.
        ResultKt.throwOnFailure(obj);
        this.reference.clear();
        return Unit.INSTANCE;
    }
}
