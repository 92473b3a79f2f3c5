/*
 * Immutable bundle of the activity, product and handler that a purchase dialog needs, compared and
 * hashed field by field.
 */
package app.membership.dialog;

import androidx.fragment.app.FragmentActivity;

import app.membership.purchaseui.ProductPurchaseHandler;

import checks.ParamChecks;

import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class PurchaseParams2 {
    public final FragmentActivity context;
    public final Product product;
    public final ProductPurchaseHandler callback;

    public PurchaseParams2(FragmentActivity context, Product product, ProductPurchaseHandler callback) {
        // product is the only field checked for null here. equals and hashCode call methods on
        // context and callback, so either one being null makes them throw.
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
        if (!(obj instanceof PurchaseParams2)) {
            return false;
        }
        PurchaseParams2 purchaseParams2 = (PurchaseParams2) obj;
        if (!this.context.equals(purchaseParams2.context) || !ParamChecks.areEqual(this.product, purchaseParams2.product) || !this.callback.equals(purchaseParams2.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: for field hashes 1, 2 and 3 the result is (1*31 + 2)*31 + 3 = 1026.
        return this.callback.hashCode() + ((this.product.hashCode() + (this.context.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "Params(context=" + this.context + ", product=" + this.product + ", callback=" + this.callback + ")";
    }
}
