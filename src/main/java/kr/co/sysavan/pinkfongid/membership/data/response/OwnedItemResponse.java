/*
 * Gson-bound owned-items response pairing the owned_items list with an offline expiry value.
 * Getters expose both, and value equality compares the two fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.co.sysavan.pinkfongid.membership.data.OwnedItem;

import checks.ParamChecks;

public final class OwnedItemResponse {

    /**
     * Stays 0 when the JSON omits the key.
     */
    @SerializedName("offline_expires_date")
    private long offlineExpiresDate;

    @SerializedName("owned_items")
    private List<OwnedItem> ownedItems;

    public final long getOfflineExpiresDate() {
        return this.offlineExpiresDate;
    }

    /**
     * Returns the field itself as a raw List, not a copy.
     */
    public final List getOwnedItems() {
        return this.ownedItems;
    }

    @Override
    public int hashCode() {
        long j = this.offlineExpiresDate;
        // Folds the long the same way Long.hashCode does. For j = 4294967297, j >>> 32 is 1 and j
        // ^ 1 is 4294967296, whose int cast is 0, leaving just the list hash. A null list throws
        // NullPointerException.
        return this.ownedItems.hashCode() + (((int) (j ^ (j >>> 32))) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OwnedItemResponse(offlineExpiresDate=");
        builder.append(this.offlineExpiresDate);
        builder.append(", ownedItems=");
        builder.append(this.ownedItems);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnedItemResponse)) {
            return false;
        }
        OwnedItemResponse ownedItemResponse = (OwnedItemResponse) obj;
        if (this.offlineExpiresDate != ownedItemResponse.offlineExpiresDate) {
            return false;
        }
        return ParamChecks.areEqual(this.ownedItems, ownedItemResponse.ownedItems);
    }
}
