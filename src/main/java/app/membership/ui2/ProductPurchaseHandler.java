/*
 * Handles a tap on a product row. It logs a click_product event with sign-in, purchase and
 * subscription state plus the product's ids and subscription period. It then calls purchaseBundle
 * with the tapped item and the current item list, or shows a wait toast when that list is null or
 * empty.
 */
package app.membership.ui2;

import android.widget.Toast;

import app.R;
import app.auth.AuthManager;
import app.membership.ui.InteractiveItem;
import app.membership.ui.ListItem;
import app.weblog.WebLogger;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kotlin.Pair;
import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.InApp;

public final class ProductPurchaseHandler extends Lambda implements Function1 {
    public final ProductFragment fragment;

    public ProductPurchaseHandler(ProductFragment productFragment) {
        super(1);
        this.fragment = productFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The item must be an InteractiveItem; the casts below throw ClassCastException for any
        // other ListItem.
        ListItem listItem = (ListItem) obj;
        ParamChecks.checkNotNullParameter("it", listItem);
        WebLogger webLogger = WebLogger.INSTANCE;
        AuthManager authManager = AuthManager.instance;
        Long userId = AuthManager.userId;
        Pair signinPair = new Pair("signin", userId);
        Pair purchasedPair = new Pair("purchased", this.fragment.getViewModel().purchasedLiveData.d());
        Pair subscribedPair = new Pair("subscribed", this.fragment.getViewModel().subscribedLiveData.d());
        Pair productPair = new Pair("product_id", ((InteractiveItem) listItem).product.getProductId());
        InApp inApp = ((InteractiveItem) listItem).product.getInApp();
        // inapp_id is null when the product has no InApp, while a null subscription period is sent
        // as an empty purchase_type.
        Pair inAppPair = new Pair("inapp_id", inApp != null ? inApp.getProduct() : null);
        String purchaseType = ((InteractiveItem) listItem).product.getSubscriptionPeriod();
        if (purchaseType == null) {
            purchaseType = "";
        }
        webLogger.logEventPairs("click_product", signinPair, purchasedPair, subscribedPair, productPair, inAppPair, new Pair("purchase_type", purchaseType));
        List list = (List) this.fragment.getViewModel().itemsLiveData.d();
        if (list != null) {
            // A null or empty list falls through to the toast, so purchases wait until
            // itemsLiveData holds products.
            if (!list.isEmpty()) {
                this.fragment.getViewModel().purchaseBundle(listItem, list);
                return Unit.INSTANCE;
            }
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.K(), R.string.membership_product_list_pending_moment, 0).show();
        return Unit.INSTANCE;
    }
}
