package app.bridge;

import kotlin.Unit;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The membership callback that shared one class with MovieStateCallback (kind 1 there): syncs the
 * owned items.
 */
public final class MembershipSyncCallback extends Lambda implements Function0 {
    public static final MembershipSyncCallback SYNC_ITEMS = new MembershipSyncCallback();

    public MembershipSyncCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        MembershipProxy.syncOwnedItems(false);
        return Unit.INSTANCE;
    }
}
