/*
 * Immutable bundle of the activity, product and handler that one notice dialog needs, with
 * field-wise equals, hashCode and toString.
 */
package app.membership.dialog;

import androidx.fragment.app.FragmentActivity;

import app.membership.purchaseui.ProductPurchaseHandler;

import checks.ParamChecks;

import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class ConfirmParams {
    public final FragmentActivity context;
    public final Product product;
    public final ProductPurchaseHandler callback;

    public ConfirmParams(FragmentActivity context, Product product, ProductPurchaseHandler callback) {
        // Only product is null-checked. A null context or callback makes equals and hashCode throw
        // NullPointerException.
        ParamChecks.checkNotNullParameter("product", product);
        this.context = context;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfirmParams)) {
            return false;
        }
        ConfirmParams confirmParams = (ConfirmParams) obj;
        if (!this.context.equals(confirmParams.context) || !ParamChecks.areEqual(this.product, confirmParams.product) || !this.callback.equals(confirmParams.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31, as (context*31 + product)*31 +
        // callback, so equal params hash equally.
        return this.callback.hashCode() + ((this.product.hashCode() + (this.context.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        // Prints with the Params( prefix, the same one PurchaseParams2 uses.
        return "Params(context=" + this.context + ", product=" + this.product + ", callback=" + this.callback + ")";
    }
}
