/*
 * Coroutine body that starts the login flow through the launcher registered on MembershipProxy. It
 * is throttled so that a request within two seconds of the last accepted one is dropped. invoke
 * builds a fresh instance through create, which copies fromSettings, and runs invokeSuspend once
 * with Unit. The throttle timestamp is the static AuthManager.lastRefreshMillis, not a field of
 * this class.
 */
package app.bridge;

import android.content.Intent;

import app.auth.AuthManager;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher.Login;

import checks.ParamChecks;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LoginLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed to AuthManager.buildAuthIntent to build the login intent.
     */
    public final boolean fromSettings;

    public LoginLaunchCoroutine(final boolean fromSettings, final Continuation continuation) {
        super(2, continuation);
        this.fromSettings = fromSettings;
    }

    @Override
    public final Object invoke(Object a, Object continuation) {
        final LoginLaunchCoroutine coroutine = (LoginLaunchCoroutine) this.create((CoroutineScope) a, (Continuation) continuation);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend((Object) unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new LoginLaunchCoroutine(this.fromSettings, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        final Login pinkfongIDActivityResultLauncher$Login = MembershipProxy.pidLoginLauncher.get();
        // With no registered launcher the request is ignored and the timestamp is left unchanged.
        if (pinkfongIDActivityResultLauncher$Login != null) {
            long currentTimeMillis = System.currentTimeMillis();
            AuthManager authManager = AuthManager.instance;
            // Ignore repeated login requests within two seconds
            if (currentTimeMillis - AuthManager.lastRefreshMillis >= 2000L) {
                // The timestamp is stored before the launch, so a launch that throws still blocks
                // retries for two seconds. With the last stamp at 10000 ms, a request at 11500 ms
                // is dropped and one at 12000 ms proceeds.
                AuthManager.lastRefreshMillis = System.currentTimeMillis();
                Intent intent = AuthManager.buildAuthIntent(this.fromSettings);
                androidx.activity.result.ActivityResultLauncher<Intent> launcher = pinkfongIDActivityResultLauncher$Login.launcher;
                // If the inner ActivityResultLauncher was never set,
                // ParamChecks.throwUninitialized reports it rather than the launch being skipped.
                if (launcher == null) {
                    ParamChecks.throwUninitialized("launcher");
                    throw null;
                }
                launcher.launch(intent);
            }
        }

        return Unit.INSTANCE;
    }
}
