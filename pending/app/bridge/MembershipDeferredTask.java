package app.bridge;

import android.app.Activity;
import app.membership.purchaseui.ProductContext;
import app.membership.ui2.MembershipFragment;
import kr.co.sysavan.pinkfongid.membership.data.request.PurchaseRequest;
import kr.co.sysavan.pinkfongid.membership.ui.CustomTabWebActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The membership actions that shared one class with DeferredActionTask (same kind numbers): 2 opens
 * a custom tab, 3 and 4 start a purchase.
 */
public final class MembershipDeferredTask extends Lambda implements Function0 {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MembershipDeferredTask(int i, Object obj, Object obj2) {
        super(0);
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public Object invoke() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind) {
            case 2:
                int i = CustomTabWebActivity.state;
                com.bumptech.glide.c_2.d((Activity) argument, (String) target);
                break;
            case 3:
                ((ProductContext) target).viewModel.purchase((PurchaseRequest) argument);
                break;
            default:
                ((MembershipFragment) target).getViewModel().purchase((PurchaseRequest) argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
