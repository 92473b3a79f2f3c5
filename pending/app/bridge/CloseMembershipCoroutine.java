package app.bridge;

import app.coroutines.Continuation;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class CloseMembershipCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final CloseMembershipCoroutine coroutine = (CloseMembershipCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue unit2 = UnitValue.INSTANCE;
        coroutine.invokeSuspend((Object) unit2);
        return unit2;
    }

    public CloseMembershipCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Object scope, final Continuation continuation) {
        return (Continuation) new CloseMembershipCoroutine(2, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object object) {
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        final MembershipActivityResultLauncher$MembershipPage membershipPage = (MembershipActivityResultLauncher$MembershipPage) MembershipProxy.membershipPageLauncher.get();
        if (membershipPage != null) {
            membershipPage.launch(null);
        }
        return UnitValue.INSTANCE;
    }
}
