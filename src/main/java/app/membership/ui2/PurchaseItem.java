/*
 * Immutable value row for the purchase test list, built by ProductListObserver from one product
 * and read by ConfirmDialogListener. Equality compares all five fields, with product, type and
 * purchaseToken compared null-aware, and toString prints them in an Item(...) form.
 */
package app.membership.ui2;

import checks.ParamChecks;

public final class PurchaseItem {
    public final String product;
    public final String type;
    public final String purchaseToken;
    public final boolean isSubscribed;
    public final boolean isBindingCurrentId;

    public PurchaseItem(String product, String type, String purchaseToken, boolean isSubscribed, boolean isBindingCurrentId) {
        // Only type is checked for null.
        ParamChecks.requireNonNullParam("type", type);
        this.product = product;
        this.type = type;
        this.purchaseToken = purchaseToken;
        this.isSubscribed = isSubscribed;
        this.isBindingCurrentId = isBindingCurrentId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PurchaseItem) {
            final PurchaseItem purchaseItem = (PurchaseItem) other;
            if (ParamChecks.areEqual(this.product, purchaseItem.product) && ParamChecks.areEqual(this.type, purchaseItem.type) && ParamChecks.areEqual(this.purchaseToken, purchaseItem.purchaseToken) && this.isSubscribed == purchaseItem.isSubscribed && this.isBindingCurrentId == purchaseItem.isBindingCurrentId) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiplies product's hash by 31 and combines it with type through f_2.h. It then adds
        // purchaseToken's hash, with 0 when it is null, and the two flags, multiplying by 31
        // before each flag. The flags contribute 1231 for true and 1237 for false, the constants
        // Boolean.hashCode uses.
        return ((com.google.android.gms.internal.ads.f_2.h(this.product.hashCode() * 31, 31, this.type) + ((this.purchaseToken == null) ? 0 : this.purchaseToken.hashCode())) * 31 + (this.isSubscribed ? 1231 : 1237)) * 31 + (this.isBindingCurrentId ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Item(product=");
        sb.append(this.product);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", purchaseToken=");
        sb.append(this.purchaseToken);
        sb.append(", isSubscribed=");
        sb.append(this.isSubscribed);
        sb.append(", isBindingCurrentId=");
        sb.append(this.isBindingCurrentId);
        sb.append(')');
        return sb.toString();
    }
}
