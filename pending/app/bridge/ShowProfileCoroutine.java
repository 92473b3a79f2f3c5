package app.bridge;

import app.auth.AuthManager;
import app.auth.ProfileCallback;
import app.coroutines.Continuation;

import core.UnitValue;

import functions.BinaryAction;

import intrinsics.SuspendMarker;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher$ShowProfile;

import scopes.TaskScope;

import suspending.SuspendLambda;

public final class ShowProfileCoroutine extends SuspendLambda implements BinaryAction {
    @Override
    public final Object invoke(Object a, Object continuation) {
        final ShowProfileCoroutine coroutine = (ShowProfileCoroutine) this.create((TaskScope) a, (Continuation) continuation);
        final UnitValue j = UnitValue.INSTANCE;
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
        final SuspendMarker state = SuspendMarker.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.z(object);
        final PinkfongIDActivityResultLauncher$ShowProfile pinkfongIDActivityResultLauncher$ShowProfile = (PinkfongIDActivityResultLauncher$ShowProfile) MembershipProxy.pidShowProfileLauncher.get();
        if (pinkfongIDActivityResultLauncher$ShowProfile != null) {
            AuthManager.launchTask(AuthManager.instance, new ProfileCallback(pinkfongIDActivityResultLauncher$ShowProfile));
        }
        return UnitValue.INSTANCE;
    }
}
