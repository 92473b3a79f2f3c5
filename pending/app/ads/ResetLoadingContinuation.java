/*
 * Coroutine body that sets the owning InterstitialAdManager's loading field to false and finishes
 * without suspending; invoke builds a fresh instance through create and then runs invokeSuspend on
 * it.
 */
package app.ads;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine body that clears the manager's loading flag so a later startLoad call can launch
 * another fetch.
 */
public final class ResetLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InterstitialAdManager this$0;

    public ResetLoadingContinuation(InterstitialAdManager interstitialAdManager, Continuation continuation) {
        // Arity 2 matches Function2: the scope argument plus the continuation.
        super(2, continuation);
        this.this$0 = interstitialAdManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetLoadingContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each call gets its own instance tied to the given continuation. The scope argument is
        // cast but not otherwise used.
        return ((ResetLoadingContinuation) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendMarker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, so the flag stays unchanged in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.loading = false;
        // Returning Unit rather than the suspend marker completes the coroutine at once.
        return Unit.INSTANCE;
    }
}
