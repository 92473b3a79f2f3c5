/*
 * Gson-bound count of deleted receipts. Equality and the hash rest only on the single int.
 */
package kr.co.sysavan.pinkfongid.membership.data.response;

import text.StringConcat;

import com.google.gson.annotations.SerializedName;

public final class DeletedReceiptsCount {

    /**
     * The dotted name is matched as one literal JSON key. When it is absent the count stays 0.
     */
    @SerializedName("iapreceipt.GooglemarketReceipt")
    private int deletedCount;

    @Override
    public int hashCode() {
        // Using the count directly keeps the hash consistent with equals.
        return this.deletedCount;
    }

    @Override
    public String toString() {
        return StringConcat.join("DeletedReceiptsCount(deletedCount=", this.deletedCount, ")");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeletedReceiptsCount)) {
            return false;
        }
        return this.deletedCount == ((DeletedReceiptsCount) obj).deletedCount;
    }
}
