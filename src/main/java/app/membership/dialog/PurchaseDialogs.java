/*
 * Shows the three two-button purchase dialogs, each with cancelable set to false. Both buttons are
 * wired to PurchaseDialogListener, so the handler in PurchaseParams2 receives a PurchaseResult.
 */
package app.membership.dialog;

import kr.co.sysavan.tracingworld.R;

import app.ui.ListItem;

import com.google.android.gms.internal.ads.f_2;

public abstract class PurchaseDialogs {
    public static void showPurchaseConfirmDialog(PurchaseParams2 params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_purchase_confirm);
        // Cancel (8) yields Cancel with no product; buy (9) yields Purchase with the product.
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_cancel, new PurchaseDialogListener(params, 8)).setPositiveButton(R.string.btn_buy, new PurchaseDialogListener(params, 9));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showPurchaseRetryDialog(PurchaseParams2 params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_login_to_purchase_total_subs);
        // Later (10) yields Cancel. Login (11) hits the listener's default and yields
        // LoginWhenPurchase.
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_later, new PurchaseDialogListener(params, 10)).setPositiveButton(R.string.btn_login, new PurchaseDialogListener(params, 11));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showPurchaseLoginDialog(PurchaseParams2 params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(R.string.msg_purchase_login);
        // Later (6) yields Cancel; buy (7) yields Purchase with the product.
        ListItem listItem2 = listItem.setNegativeButton(R.string.btn_later, new PurchaseDialogListener(params, 6)).setPositiveButton(R.string.btn_buy, new PurchaseDialogListener(params, 7));
        listItem2.params.cancelable = false;
        listItem2.show();
    }
}
