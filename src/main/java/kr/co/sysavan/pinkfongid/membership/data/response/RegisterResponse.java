/*
 * Gson-bound result of a registration call. It holds the success flag, owned items in general and
 * those tied to receipts, the offline expiry, an optional retry hint, an error message and an
 * rgToken. Only some fields have getters; the receipt-linked list, the error message and the retry
 * hint are read here only by equals, hashCode and toString. Equality covers all seven fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;

import checks.ParamChecks;

public final class RegisterResponse {

    @SerializedName("error_msg")
    private String errorMsg;

    @SerializedName("offline_expires_date")
    private long offlineExpiresDate;

    @SerializedName("owned_items")
    private List<OwnedItem> ownedItems;

    @SerializedName("owned_items_of_receipts")
    private List<OwnedItem> ownedItemsOfReceipts;

    @SerializedName("result")
    private boolean result;

    /**
     * Boxed so a missing key stays null, which is told apart from an explicit false.
     */
    @SerializedName("retryable")
    private Boolean retryable;

    /**
     * Stays null when the JSON omits the key.
     */
    @SerializedName("rg_token")
    private String rgToken;

    public final long getOfflineExpiresDate() {
        return this.offlineExpiresDate;
    }

    public final List getOwnedItems() {
        return this.ownedItems;
    }

    public final boolean isResult() {
        return this.result;
    }

    public final String getRgToken() {
        return this.rgToken;
    }

    @Override
    public int hashCode() {
        long j = this.offlineExpiresDate;
        // Mixes the expiry, then ownedItemsOfReceipts, then ownedItems, multiplying by 31 at each
        // step. Both lists are dereferenced directly, so either being null throws
        // NullPointerException.
        int hashCode = (this.ownedItems.hashCode() + ((this.ownedItemsOfReceipts.hashCode() + (((int) (j ^ (j >>> 32))) * 31)) * 31)) * 31;
        int withResult = (hashCode + (this.result ? 1231 : 1237)) * 31;
        Boolean bool = this.retryable;
        // The nullable retryable, errorMsg and rgToken each add 0 when absent instead of throwing.
        int hashCode2 = (withResult + (bool == null ? 0 : bool.hashCode())) * 31;
        String str = this.errorMsg;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        String token = this.rgToken;
        return hashCode3 + (token != null ? token.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RegisterResponse(offlineExpiresDate=");
        builder.append(this.offlineExpiresDate);
        builder.append(", ownedItemsOfReceipts=");
        builder.append(this.ownedItemsOfReceipts);
        builder.append(", ownedItems=");
        builder.append(this.ownedItems);
        builder.append(", result=");
        builder.append(this.result);
        builder.append(", retryable=");
        builder.append(this.retryable);
        builder.append(", errorMsg=");
        builder.append(this.errorMsg);
        builder.append(", rgToken=");
        builder.append(this.rgToken);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterResponse)) {
            return false;
        }
        RegisterResponse registerResponse = (RegisterResponse) obj;
        // The primitive fields are compared with plain !=, while the list and object fields go
        // through areEqual, in the same order as toString lists them.
        if (this.offlineExpiresDate != registerResponse.offlineExpiresDate) {
            return false;
        }
        if (!ParamChecks.areEqual(this.ownedItemsOfReceipts, registerResponse.ownedItemsOfReceipts)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.ownedItems, registerResponse.ownedItems)) {
            return false;
        }
        if (this.result != registerResponse.result) {
            return false;
        }
        if (!ParamChecks.areEqual(this.retryable, registerResponse.retryable)) {
            return false;
        }
        if (!ParamChecks.areEqual(this.errorMsg, registerResponse.errorMsg)) {
            return false;
        }
        return ParamChecks.areEqual(this.rgToken, registerResponse.rgToken);
    }
}
