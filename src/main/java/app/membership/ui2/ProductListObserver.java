/*
 * Serves two roles on the purchase test screen. As an observer of the view model's item list, it
 * unwraps each entry to its product, keeps purchasable products that have an in-app record, turns
 * each into a PurchaseItem row and replaces the fragment adapter's contents with those rows. As an
 * auth callback, it checks login state and then copies a returned access token to the clipboard.
 * Both paths reach the fragment through the same stored reference, and onChanged needs the
 * fragment's listAdapter to exist already.
 */
package app.membership.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.auth.AuthCallback;
import app.auth.TokenResult;
import collections.CollectionUtils;
import app.config.AppConfig;
import checks.ParamChecks;
import app.membership.auth.MembershipAuth;
import app.membership.ui.InteractiveItem;
import app.membership.ui.ListItem;
import app.membership.ui.NoticeAdapter;
import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;
import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class ProductListObserver implements Observer, AuthCallback {
    public final PurchaseTestFragment fragment;

    public ProductListObserver(PurchaseTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        PurchaseTestFragment fragment = this.fragment;
        // A null list leaves the adapter's rows as they were instead of clearing them.
        if (list != null) {
            Iterable iterable = (Iterable) list;
            int size = CollectionUtils.sizeOrDefault(iterable);
            ArrayList products = new ArrayList<>(size);
            for (ListItem listItem : (Iterable<ListItem>) iterable) {
                // Every entry is cast to InteractiveItem, so any other ListItem subtype in the
                // list throws ClassCastException.
                products.add(((InteractiveItem) listItem).product);
            }
            // Two filter passes: first products whose isPurchasable is true, then, among those,
            // products whose getInApp is non-null. Three products, one not purchasable and one
            // without an in-app record, yield a single row.
            ArrayList purchasable = new ArrayList<>();
            for (Object product : products) {
                if (((Product.Interactive) product).isPurchasable()) {
                    purchasable.add(product);
                }
            }
            ArrayList withInApp = new ArrayList<>();
            for (Object product : purchasable) {
                if (((Product.Interactive) product).getInApp() != null) {
                    withInApp.add(product);
                }
            }
            int rowCount = CollectionUtils.sizeOrDefault(withInApp);
            ArrayList rows = new ArrayList<>(rowCount);
            Iterator iterator = withInApp.iterator();
            while (iterator.hasNext()) {
                String purchaseToken = null;
                Product.Interactive interactive = (Product.Interactive) iterator.next();
                InApp inApp = interactive.getInApp();
                String productId;
                // The filter already dropped products without an in-app record, so "???" appears
                // only when the in-app's product id is null; ConfirmDialogListener refuses rows
                // with that id.
                if (inApp == null || (productId = inApp.getProduct()) == null) {
                    productId = "???";
                }
                String type = interactive.getType();
                OwnedItem ownedItem = interactive.getOwnedItem();
                // purchaseToken stays null for a product with no owned item.
                if (ownedItem != null) {
                    purchaseToken = ownedItem.getPurchaseToken();
                }
                boolean subscribed = interactive.isSubscribed();
                boolean bindingCurrentId = interactive.isBindingCurrentId();
                rows.add(new PurchaseItem(productId, type, purchaseToken, subscribed, bindingCurrentId));
            }
            NoticeAdapter listAdapter = fragment.listAdapter;
            if (listAdapter == null) {
                ParamChecks.throwUninitialized("listAdapter");
                throw null;
            }
            // The adapter's own items list is cleared and refilled in place, keeping the filtered
            // product order, before listAdapter.a.b() is called.
            ArrayList items = (ArrayList) listAdapter.items;
            items.clear();
            items.addAll(rows);
            listAdapter.a.b();
        }
    }

    @Override
    public void onResult(TokenResult tokenResult) {
        PurchaseTestFragment fragment = this.fragment;
        // Login is checked before the token result is looked at, so a logged-out user only gets a
        // toast even when a token came back.
        if (!MembershipAuth.isLoggedIn(AppConfig.getAppContext())) {
            AppConfig.showToast(fragment.K(), "로그인이 안되어있어용");
        } else {
            Context context = fragment.K();
            String message;
            // Three outcomes: a failed result toasts a PID error, a successful but empty token
            // toasts an empty message, and a non-empty token goes to the clipboard under
            // access_token and is echoed in the toast.
            if (tokenResult.success) {
                String token = tokenResult.token;
                if (token.length() > 0) {
                    ((ClipboardManager) fragment.clipboardManager.getValue()).setPrimaryClip(ClipData.newPlainText("access_token", token));
                    message = "Access Token 클립보드에 저장!! ".concat(token);
                } else {
                    message = "Access Token EMPTY!!";
                }
            } else {
                message = "PID ERROR!!";
            }
            AppConfig.showToast(context, message);
        }
    }
}
