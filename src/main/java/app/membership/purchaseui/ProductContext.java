/*
 * Pairs the activity with the purchase view model for the purchase observers and handlers, which
 * read both fields directly; only the view model goes through ParamChecks at construction.
 */
package app.membership.purchaseui;

import app.membership.ui2.PurchaseViewModel;

import checks.ParamChecks;

import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

public final class ProductContext {
    public final ProductActivity activity;
    public final PurchaseViewModel viewModel;

    public ProductContext(ProductActivity productActivity, PurchaseViewModel purchaseViewModel) {
        ParamChecks.checkNotNullParameter("viewModel", purchaseViewModel);
        this.activity = productActivity;
        this.viewModel = purchaseViewModel;
    }
}
