/*
 * Click handler for a test list row. It shows an alert with the clicked item's text. Its positive
 * button hands the item to ConfirmDialogListener, and its negative button closes the dialog.
 */
package app.callbacks;

import app.R;
import app.membership.ui2.ConfirmDialogListener;
import app.membership.ui2.PurchaseItem;
import app.membership.ui2.PurchaseTestFragment;
import app.ui.ListItem;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/** The hidden test list's row click (kind 8): shows the row's item; its confirm button consumes it. */
public final class ClickCallback extends Lambda implements Function1 {
    public final PurchaseTestFragment fragment;
    public final int kind;

    public ClickCallback(PurchaseTestFragment fragment, int kind) {
        // The arity of 1 matches the single argument that invoke takes.
        super(1);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        // Any value other than a PurchaseItem throws ClassCastException here.
        PurchaseItem item = (PurchaseItem) value;
        // requireContext throws if the fragment is detached when the click arrives.
        ListItem builder = new ListItem(fragment.requireContext());
        builder.setMessage(item.toString());
        builder.setPositiveButton(R.string.test_item_consume, new ConfirmDialogListener(item, fragment));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
        return Unit.INSTANCE;
    }
}
