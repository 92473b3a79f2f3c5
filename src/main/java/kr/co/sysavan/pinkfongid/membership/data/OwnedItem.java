/*
 * Holds one owned-item record as Gson fills it from the server's JSON. The SerializedName keys map
 * the snake_case JSON keys to these final fields, and the getters only read them back. Gson does
 * not call this constructor, so a key missing from the JSON leaves its field null or false.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An item the membership server says the user owns (a product, with the products it includes). */
public final class OwnedItem {
    @SerializedName("product_id")
    private final String product;
    @SerializedName("included_products")
    private final List<String> includedProducts;
    /**
     * The token is stored but toString leaves it out, so printing an item never shows it.
     */
    @SerializedName("purchase_token")
    private final String purchaseToken;
    @SerializedName("is_active")
    private final boolean isActive;
    @SerializedName("is_owned")
    private final boolean isOwned;

    public OwnedItem(String product, List<String> includedProducts, String purchaseToken, boolean isActive, boolean isOwned) {
        this.product = product;
        this.includedProducts = includedProducts;
        this.purchaseToken = purchaseToken;
        this.isActive = isActive;
        this.isOwned = isOwned;
    }

    public String getProduct() {
        return product;
    }

    public List<String> getIncludedProducts() {
        return includedProducts;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isOwned() {
        return isOwned;
    }

    @Override
    public String toString() {
        // Lists every field except purchaseToken.
        return "OwnedItem(product=" + product + ", includedProducts=" + includedProducts + ", isActive=" + isActive + ", isOwned=" + isOwned + ")";
    }
}
