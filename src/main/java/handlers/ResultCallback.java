package handlers;

import androidx.fragment.app.FragmentActivity;

import app.membership.ui2.PurchaseViewModel;
import com.google.android.gms.internal.ads.Eu;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.Product;

/**
 * Kind 3: a purchase that needs a login first. The product's in-app id is kept (Eu.r) and the
 * sign-in starts with request code 8224; the activity picks the product again when it returns.
 */
public final class ResultCallback extends Lambda implements Function1 {
    public final int kind;
    public final Eu state;
    public final FragmentActivity activity;

    public ResultCallback(int kind, Eu state, FragmentActivity activity) {
        super(1);
        this.kind = kind;
        this.state = state;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        Product.Interactive product = (Product.Interactive) value;
        InApp inApp = product.getInApp();
        state.r = inApp != null ? inApp.getProduct() : null;
        ((PurchaseViewModel) state.q).showPurchaseDialog(activity, 8224);
        return Unit.INSTANCE;
    }
}
