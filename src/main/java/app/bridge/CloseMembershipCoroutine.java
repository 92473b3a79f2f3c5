/*
 * Coroutine body that launches the membership page with a null input when MembershipProxy holds a
 * registered launcher, and otherwise does nothing. invoke builds a fresh instance through create
 * and runs invokeSuspend once with Unit. The body has no suspension point, so it finishes within
 * that call.
 */
package app.bridge;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher.MembershipPage;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CloseMembershipCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final CloseMembershipCoroutine coroutine = (CloseMembershipCoroutine) this.create((CoroutineScope) a, (Continuation) continuation);
        final Unit unit2 = Unit.INSTANCE;
        coroutine.invokeSuspend((Object) unit2);
        return unit2;
    }

    public CloseMembershipCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        // Arity is always 2, matching Function2, and the scope argument is not kept.
        return (Continuation) new CloseMembershipCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception carried by a failed Result before any work is done.
        kotlin.ResultKt.throwOnFailure(object);
        final MembershipPage membershipPage = MembershipProxy.membershipPageLauncher.get();
        // With no launcher registered, no page is shown and no error is raised.
        if (membershipPage != null) {
            membershipPage.launch(null);
        }
        return Unit.INSTANCE;
    }
}
