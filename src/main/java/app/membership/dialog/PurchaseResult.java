/*
 * Immutable outcome of a purchase dialog press: a BundleItem action plus the product it concerns,
 * with product left null when built by the no-arg constructor. It has value equality.
 */
package app.membership.dialog;

import checks.ParamChecks;

import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class PurchaseResult {
    public final BundleItem action;
    public final Product product;

    /**
     * Always Cancel with no product; PurchaseDialogListener uses this for every cancel-type
     * button.
     */
    public PurchaseResult() {
        BundleItem purchaseAction = BundleItem.Cancel;
        this.action = purchaseAction;
        this.product = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseResult)) {
            return false;
        }
        PurchaseResult returnData = (PurchaseResult) obj;
        // Actions are compared by reference and products with ParamChecks.areEqual.
        if (this.action != returnData.action || !ParamChecks.areEqual(this.product, returnData.product)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.action.hashCode() * 31;
        Product product2 = this.product;
        // A null product adds 0, so a Cancel result hashes to Cancel.hashCode() * 31.
        return hashCode + (product2 == null ? 0 : product2.hashCode());
    }

    @Override
    public String toString() {
        return "ReturnData(case=" + this.action + ", product=" + this.product + ")";
    }

    public PurchaseResult(BundleItem purchaseAction, Product product2) {
        this.action = purchaseAction;
        this.product = product2;
    }
}
