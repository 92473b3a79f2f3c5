/*
 * Describes an in-app product request read from JSON by Gson: the product id, plus an optional
 * older product and its purchase token. The two enums map store product kinds to the lower-case
 * strings used for each store. Equality covers all three strings, while hashing requires the
 * product id to be present.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import A.InteractiveProductItem;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;

import r4.ViewType;

import config.AppConfig;

import checks.ParamChecks;

public final class InApp {

    /**
     * Together with oldPurchaseToken, this is null when the JSON carries no previous product.
     */
    @SerializedName("old_inapp_id")
    private String oldProduct;

    @SerializedName("old_purchase_token")
    private String oldPurchaseToken;

    @SerializedName("inapp_id")
    private String product;

    /**
     * Each constant keeps its lower-case string form. This enum has no getter, so that string can
     * be read only inside the enum.
     */
    public enum AmazonType {
        Consumable("consumable"),
        Entitled("entitled"),
        Subs("subs");

        /**
         * Built once, when the enum class is first initialized, from values(), which lists the
         * constants in declaration order.
         */
        private static final EnumEntries entries = AppConfig.toEntries(values());
        private final String value;

        AmazonType(String value) {
            this.value = value;
        }
    }

    public enum GoogleType {
        InApp("inapp"),
        Subs("subs");

        private static final EnumEntries entries = AppConfig.toEntries(values());
        private final String value;

        GoogleType(String value) {
            this.value = value;
        }

        /**
         * Returns "inapp" for InApp and "subs" for Subs.
         */
        public final String getValue() {
            return this.value;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InApp)) {
            return false;
        }
        InApp inApp = (InApp) obj;
        return ParamChecks.areEqual(this.product, inApp.product) && ParamChecks.areEqual(this.oldProduct, inApp.oldProduct) && ParamChecks.areEqual(this.oldPurchaseToken, inApp.oldPurchaseToken);
    }

    public final String getOldProduct() {
        return this.oldProduct;
    }

    public final String getOldPurchaseToken() {
        return this.oldPurchaseToken;
    }

    public final String getProduct() {
        return this.product;
    }

    public final int hashCode() {
        // Only product is dereferenced without a null check, so an instance read from JSON without
        // inapp_id cannot be hashed; the two old fields add 0 when null.
        int hashCode = this.product.hashCode() * 31;
        String oldProduct = this.oldProduct;
        int hashCode2 = (hashCode + (oldProduct == null ? 0 : oldProduct.hashCode())) * 31;
        String oldPurchaseToken = this.oldPurchaseToken;
        return hashCode2 + (oldPurchaseToken != null ? oldPurchaseToken.hashCode() : 0);
    }

    public final String toString() {
        String product = this.product;
        String oldProduct = this.oldProduct;
        String oldPurchaseToken = this.oldPurchaseToken;
        StringBuilder sb = InteractiveProductItem.startBuilder("InApp(product=", product, ", oldProduct=", oldProduct, ", oldPurchaseToken=");
        return ViewType.finishWith(sb, oldPurchaseToken, ")");
    }
}
