/*
 * Reports the outcome of a purchase back through MembershipProxy.sendOwnedItems, as a one-argument
 * Kotlin lambda that takes a Result. The item type captured at construction picks the request
 * code: consumable and non-consumable items report as PURCHASE_INAPP, and every other type reports
 * as PURCHASE_SUBSCRIPTION. A success forwards a copy of its data collection with true. An error
 * sends an empty list with false. Any other Result subtype sends nothing, and the return value is
 * always Unit.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;

import kr.co.sysavan.pinkfongid.membership.data.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class PurchaseResultHandler extends Lambda implements callback.BillingCallback {
    /**
     * Fixed for the handler's lifetime. Only NONCONSUMABLE and CONSUMABLE are singled out, so any
     * other enum value, including one added later, takes the subscription branch.
     */
    public final MembershipProxy.ItemType $itemType;

    public PurchaseResultHandler(MembershipProxy.ItemType itemType) {
        super(1);
        this.$itemType = itemType;
    }

    @Override
    public final Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        switch (this.$itemType) {
            case NONCONSUMABLE:
            case CONSUMABLE:
                if (result instanceof Result.Success) {
                    Collection items = (Collection) ((Result.Success) result).getData();
                    // The request code is the enum's ordinal, so reordering the RequestType
                    // constants changes the number that is sent.
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_INAPP.ordinal(), new ArrayList(items), true);
                    break;
                }
                if (result instanceof Result.Error) {
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_INAPP.ordinal(), new ArrayList(), false);
                    break;
                }
                break;
            default:
                if (result instanceof Result.Success) {
                    Collection items2 = (Collection) ((Result.Success) result).getData();
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_SUBSCRIPTION.ordinal(), new ArrayList(items2), true);
                    break;
                }
                if (result instanceof Result.Error) {
                    MembershipProxy.INSTANCE.sendOwnedItems(MembershipProxy.RequestType.PURCHASE_SUBSCRIPTION.ordinal(), new ArrayList(), false);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
