/*
 * Launches the authorization intent from AuthManager.buildAuthIntent(false) for a result with the
 * given request code. AuthManager.lastRefreshMillis debounces it; ExchangeCodeCoroutine sets that
 * value back to 0 when it finishes.
 */
package app.auth;

import android.app.Activity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine for launching login flow.
 */
public final class LaunchLoginCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object coroutine, Object continuation) {
        return ((LaunchLoginCoroutine) create((CoroutineScope) coroutine, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object _obj, Continuation continuation) {
        return new LaunchLoginCoroutine(activity, requestCode, continuation);
    }

    @Override
    public Object invokeSuspend(Object result_obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result_obj);
        // Ignore launches within 2 seconds of the previous one.
        if (System.currentTimeMillis() - AuthManager.lastRefreshMillis >= 2000) {
            // The timestamp is stored before the activity starts. Example: last launch at 10000
            // ms; a call at 11500 sees 1500 and is dropped, while a call at 12000 sees 2000,
            // launches and stores 12000.
            AuthManager.lastRefreshMillis = System.currentTimeMillis();
            // The activity's onActivityResult receives the outcome under requestCode.
            activity.startActivityForResult(AuthManager.buildAuthIntent(false), requestCode);
        }
        return Unit.INSTANCE;
    }

    public final Activity activity;
    public final int requestCode;

    public LaunchLoginCoroutine(Activity act, int code, Continuation continuation) {
        super(2, continuation);
        activity = act;
        requestCode = code;
    }
}
