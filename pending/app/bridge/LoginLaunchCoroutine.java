package app.bridge;

import android.content.Intent;

import app.auth.AuthManager;
import app.coroutines.Continuation;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$Login;

import runtime.ParamChecks;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class LoginLaunchCoroutine extends SuspendLambda implements BinaryAction {
    public final boolean fromSettings;

    public LoginLaunchCoroutine(final boolean fromSettings, final Continuation continuation) {
        super(2, continuation);
        this.fromSettings = fromSettings;
    }

    @Override
    public final Object invoke(Object a, Object continuation) {
        final LoginLaunchCoroutine coroutine = (LoginLaunchCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend((Object) unit);
        return unit;
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new LoginLaunchCoroutine(this.fromSettings, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        final PinkfongIDActivityResultLauncher$Login pinkfongIDActivityResultLauncher$Login = (PinkfongIDActivityResultLauncher$Login) MembershipProxy.pidLoginLauncher.get();
        if (pinkfongIDActivityResultLauncher$Login != null) {
            long currentTimeMillis = System.currentTimeMillis();
            AuthManager authManager = AuthManager.instance;
            // Ignore repeated login requests within two seconds
            if (currentTimeMillis - AuthManager.lastRefreshMillis >= 2000L) {
                // The time is stored before launching, so requests within the next two seconds are
                // dropped even if the launch throws.
                AuthManager.lastRefreshMillis = System.currentTimeMillis();
                // fromSettings only changes how the auth intent is built.
                Intent intent = AuthManager.buildAuthIntent(this.fromSettings);
                androidx.activity.result.d_2 launcher = pinkfongIDActivityResultLauncher$Login.launcher;
                // A launcher object whose inner launcher was never set throws rather than being
                // skipped.
                if (launcher == null) {
                    ParamChecks.throwUninitialized("launcher");
                    throw null;
                }
                launcher.a(intent);
            }
        }

        return UnitValue.INSTANCE;
    }
}
