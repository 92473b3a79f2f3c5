/*
 * List entry pairing an interactive product with the login state, with equality over both fields.
 */
package app.membership.ui;

import checks.ParamChecks;
import kr.co.sysavan.pinkfongid.membership.data.Product;

public final class InteractiveItem extends ListItem {
    public final Product.Interactive product;
    public final boolean isLoggedIn;

    public InteractiveItem(Product.Interactive product, boolean isLoggedIn) {
        ParamChecks.checkNotNull("product", product);
        this.product = product;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InteractiveItem)) {
            return false;
        }
        InteractiveItem item = (InteractiveItem) other;
        // The same product with different login flags gives unequal items.
        return ParamChecks.areEqual(this.product, item.product) && this.isLoggedIn == item.isLoggedIn;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's hash values 1231 and 1237; for a product hash of 10 and isLoggedIn true,
        // 10*31+1231 gives 1541.
        return (this.product.hashCode() * 31) + (this.isLoggedIn ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Interactive(product=" + this.product + ", isLoggedIn=" + this.isLoggedIn + ")";
    }
}
