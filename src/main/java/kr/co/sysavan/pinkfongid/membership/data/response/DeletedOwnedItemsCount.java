/*
 * Gson-bound count of deleted owned items. Equality and the hash both use the single int.
 */
package kr.co.sysavan.pinkfongid.membership.data.response;

import text.StringConcat;

import com.google.gson.annotations.SerializedName;

public final class DeletedOwnedItemsCount {

    /**
     * Gson matches the dotted name as one literal key, not a nested path. A missing key leaves the
     * count at 0.
     */
    @SerializedName("appservice.OwnedItem")
    private int deletedCount;

    @Override
    public int hashCode() {
        // The count itself is the hash, so two equal objects always hash alike.
        return this.deletedCount;
    }

    @Override
    public String toString() {
        return StringConcat.join("DeletedOwnedItemsCount(deletedCount=", this.deletedCount, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeletedOwnedItemsCount)) {
            return false;
        }
        return this.deletedCount == ((DeletedOwnedItemsCount) obj).deletedCount;
    }
}
