package app.purchase;

import app.membership.ui.MembershipViewHolder;
import app.membership.ui.NoticeListViewHolder;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callbacks of the purchase screen's holders, by kind: 6 = a notice clicked in the
 * notice row, 7 = a product card clicked in the product row, 9 = the activity's purchase-error
 * event (handled by the activity's ProductObserver).
 */
public final class PurchaseListener extends Lambda implements Function1 {
    public final Object target;
    public final int kind;

    public PurchaseListener(Object target, int kind) {
        super(1);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 6:
                ((NoticeListViewHolder) target).onClickNotice.invoke(value);
                break;
            case 7:
                ((MembershipViewHolder) target).onClickPurchase.invoke(value);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
