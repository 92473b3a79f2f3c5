/*
 * Value type that names one subscription product by its id. Equality and hash depend only on the
 * id, while the text form also shows the fixed type "subs".
 */
package membership.checkout;

import r4.r_2;

public final class PurchaseItem {
    public final String productId;

    public PurchaseItem(String str) {
        this.productId = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseItem)) {
            return false;
        }
        PurchaseItem purchaseItem = (PurchaseItem) obj;
        // productId must be non-null, or equals and hashCode throw NullPointerException.
        if (!this.productId.equals(purchaseItem.productId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The added constant is the hash of the fixed type "subs".
        return (this.productId.hashCode() * 31) + 3541555;
    }

    @Override
    public String toString() {
        return r_2.e(new StringBuilder("Item(product="), this.productId, ", type=subs)");
    }
}
