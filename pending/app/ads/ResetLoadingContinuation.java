package app.ads;

import app.concurrent.Scope;
import app.coroutines.Continuation;
import app.coroutines.base.SuspendBlock;
import app.coroutines.intrinsics.SuspendMarker;
import app.functions.TwoArgFunction;
import app.lang.UnitValue;

/**
 * Coroutine body that clears the manager's loading flag so a later startLoad call can launch
 * another fetch.
 */
public final class ResetLoadingContinuation extends SuspendBlock implements TwoArgFunction {
    public final InterstitialAdManager this$0;

    public ResetLoadingContinuation(InterstitialAdManager interstitialAdManager, Continuation continuation) {
        super(2, continuation);
        this.this$0 = interstitialAdManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetLoadingContinuation(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ResetLoadingContinuation) create((Scope) obj, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(obj);
        this.this$0.loading = false;
        return UnitValue.INSTANCE;
    }
}
