/*
 * Runs when the confirm dialog for one PurchaseItem is accepted. It starts a consume coroutine for
 * the item's product through the view model, then, whatever happened, launches restoreItems and
 * dismisses the dialog.
 */
package app.membership.ui2;

import android.content.DialogInterface;

import androidx.lifecycle.Z_2;

import app.config.AppConfig;
import coroutines.CoroutineLauncher;
import app.membership.billing.ProductFetcher;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final PurchaseItem item;
    public final PurchaseTestFragment fragment;

    public ConfirmDialogListener(PurchaseItem item, PurchaseTestFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PurchaseItem purchaseItem = this.item;
        PurchaseTestFragment fragment = this.fragment;
        String product = purchaseItem.product;
        // "???" is the placeholder ProductListObserver uses for a product without an in-app id, so
        // such a row is refused with a toast and nothing is consumed.
        if (product.equals("???")) {
            AppConfig.showToast(fragment.K(), "PRODUCT IS NULL!!!!");
        } else {
            PurchaseViewModel viewModel = fragment.getViewModel();
            // As in ActionClickListener, only a ProductFetcher client can consume; any other
            // client gets a message event instead.
            if (viewModel.billingClient instanceof ProductFetcher) {
                Boolean value = Boolean.TRUE;
                viewModel.loading.g(value);
                CoroutineLauncher.launch(Z_2.h(viewModel), null, new ConsumeItemCoroutine(viewModel, product, null), 3);
            } else {
                viewModel.messageEvent.g("아마존은 지원안해여 ㅎㅎ");
            }
        }
        fragment.getViewModel().restoreItems();
        dialogInterface.dismiss();
    }
}
