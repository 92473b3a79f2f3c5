/*
 * Ends PIDManagementActivity after a code exchange. The outcome is chosen by
 * AuthManager.hasAuthToken, not by the stored exception. Without a token it logs the failure and
 * returns result code 0 (RESULT_CANCELED) with an error intent. With a token it returns -1
 * (RESULT_OK) with an access_token extra. Both branches then finish the activity, disconnect and
 * set lastRefreshMillis to 0.
 */
package app.auth;

import android.content.Intent;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kr.co.sysavan.pinkfongid.PIDManagementActivity;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that finishes PIDManagementActivity with the result of the code exchange.
 */
public final class ExchangeCodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object coroutine, Object continuation) {
        return ((ExchangeCodeCoroutine) create((CoroutineScope) coroutine, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object _obj, Continuation continuation) {
        return new ExchangeCodeCoroutine(result, activity, continuation);
    }

    @Override
    public Object invokeSuspend(Object result_obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result_obj);
        // A token counts as success even if an exception was passed in.
        if (!AuthManager.hasAuthToken()) {
            final net.openid.appauth.AuthorizationException e = result;
            // The exception's error string, or nothing if it has none, is added straight after the
            // fixed text.
            AuthManager.sdkSettings.error("Authorization Code exchange failed" + (e != null ? (e.error != null ? e.error : "") : ""), null);
            // A null exception still produces an error intent, as the general
            // PROGRAM_CANCELED_AUTH_FLOW error.
            net.openid.appauth.AuthorizationException err = e == null ? net.openid.appauth.AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW : e;
            activity.setResult(0, net.openid.appauth.AuthorizationException.fromTemplate(err, null).toIntent());

            // No token is obtained.
            activity.finish();
            AuthManager.disconnect();
            // Setting this to 0 means LaunchLoginCoroutine's two-second guard passes at once on
            // the next login, because the current time minus 0 is far above 2000.
            AuthManager.lastRefreshMillis = (long) 0;
        } else {
            // Success.
            activity.setResult(-1, (new Intent()).putExtra("access_token", AuthManager.getAuthState().getAccessToken()));
            activity.finish();
            AuthManager.disconnect();
            // Reset in the same way as on failure, so a new login can start right after a
            // successful one.
            AuthManager.lastRefreshMillis = (long) 0;
        }
        return Unit.INSTANCE;
    }

    public final net.openid.appauth.AuthorizationException result;
    public final PIDManagementActivity activity;

    public ExchangeCodeCoroutine(final net.openid.appauth.AuthorizationException res, final PIDManagementActivity act, final Continuation cont) {
        super(2, cont);
        result = res;
        activity = act;
    }
}
