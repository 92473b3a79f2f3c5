/*
 * Coroutine body that, when its proxy is non-null, asks MembershipProxy to sync owned items and
 * then check authorization. invoke builds a fresh instance with create and runs it at once.
 */
package app.auth;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine for syncing membership and authorization checks.
 */
public final class SyncMembershipCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public Object invoke(Object coroutine, Object continuation) {
        // A new instance is made for each run, so a launched coroutine never shares its state with
        // this template.
        return ((SyncMembershipCoroutine) create((CoroutineScope) coroutine, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object _obj, Continuation continuation) {
        return new SyncMembershipCoroutine(proxy, continuation);
    }

    @Override
    public Object invokeSuspend(Object result_obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, the exception is rethrown here before any
        // membership work.
        kotlin.ResultKt.throwOnFailure(result_obj);
        // proxy only gates the work; it is not passed on. syncOwnedItems(false) always runs before
        // checkAuthorized.
        if (proxy != null) {
            MembershipProxy.syncOwnedItems(false);
            MembershipProxy.checkAuthorized();
        }
        return Unit.INSTANCE;
    }

    public final K1.d_2 proxy;

    public SyncMembershipCoroutine(final K1.d_2 proxy, final Continuation continuation) {
        super(2, continuation);
        this.proxy = proxy;
    }
}
