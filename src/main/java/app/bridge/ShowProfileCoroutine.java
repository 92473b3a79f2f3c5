/*
 * Coroutine body that wraps a registered profile launcher from MembershipProxy in a
 * ProfileCallback. It hands that callback to AuthManager.launchTask together with the shared
 * AuthManager instance. invoke runs the body once through a fresh instance from create, with Unit
 * as input.
 */
package app.bridge;

import app.auth.AuthManager;
import app.auth.ProfileCallback;
import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher.ShowProfile;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ShowProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final ShowProfileCoroutine coroutine = (ShowProfileCoroutine) this.create((CoroutineScope) a, (Continuation) continuation);
        final Unit j = Unit.INSTANCE;
        coroutine.invokeSuspend(j);
        return j;
    }

    public ShowProfileCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new ShowProfileCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        final ShowProfile pinkfongIDActivityResultLauncher$ShowProfile = MembershipProxy.pidShowProfileLauncher.get();
        // With no registered launcher nothing is launched and no error is raised.
        if (pinkfongIDActivityResultLauncher$ShowProfile != null) {
            // The body returns as soon as launchTask returns, and any later showing of the profile
            // depends on how launchTask uses the callback.
            AuthManager.launchTask(AuthManager.instance, new ProfileCallback(pinkfongIDActivityResultLauncher$ShowProfile));
        }
        return Unit.INSTANCE;
    }
}
