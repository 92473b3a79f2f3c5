package app.membership.dialog;

import app.ui.ListItem;

import com.google.android.gms.internal.ads.f_2;

/**
 * Every dialog here is non-cancelable, so the callback can only be reached through a button press.
 * Each listener index must match a case in PurchaseDialogListener.
 */
public abstract class PurchaseDialogs {
    public static void showPurchaseConfirmDialog(PurchaseParams2 params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(2131820619);
        // Negative button reports Cancel (8); positive button reports Purchase (9).
        ListItem listItem2 = listItem.setNegativeButton(2131820732, new PurchaseDialogListener(params, 8)).setPositiveButton(2131820752, new PurchaseDialogListener(params, 9));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showPurchaseRetryDialog(PurchaseParams2 params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(2131820844);
        // Negative button reports Cancel (10); positive button reports LoginWhenPurchase (11, via
        // default).
        ListItem listItem2 = listItem.setNegativeButton(2131820731, new PurchaseDialogListener(params, 10)).setPositiveButton(2131820736, new PurchaseDialogListener(params, 11));
        listItem2.params.cancelable = false;
        listItem2.show();
    }

    public static void showPurchaseLoginDialog(PurchaseParams2 params) {
        ListItem listItem = new ListItem(params.context);
        listItem.setMessage(2131820891);
        // Negative button reports Cancel (6); positive button reports Purchase (7).
        ListItem listItem2 = listItem.setNegativeButton(2131820731, new PurchaseDialogListener(params, 6)).setPositiveButton(2131820752, new PurchaseDialogListener(params, 7));
        listItem2.params.cancelable = false;
        listItem2.show();
    }
}
