/*
 * Gson-bound response holding the nested deleted_owneditem_count object, whose own count decides
 * equality and the hash.
 */
package kr.co.sysavan.pinkfongid.membership.data.response;

import com.google.gson.annotations.SerializedName;

import checks.ParamChecks;

public final class DeleteOwnedItemsResponse {

    @SerializedName("deleted_owneditem_count")
    private DeletedOwnedItemsCount deletedOwnedItemCount;

    @Override
    public int hashCode() {
        // Gson leaves the field null when the key is absent, and this call then throws
        // NullPointerException.
        return this.deletedOwnedItemCount.hashCode() + 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DeleteOwnedItemsResponse(deletedOwnedItemCount=");
        builder.append(this.deletedOwnedItemCount);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteOwnedItemsResponse)) {
            return false;
        }
        return ParamChecks.areEqual(this.deletedOwnedItemCount, ((DeleteOwnedItemsResponse) obj).deletedOwnedItemCount);
    }
}
