/*
 * Groups store receipts into one JSON block under the key receipts, one variant per store. The
 * Amazon form also carries user_id and is filled only through Gson. The Google form wraps a list
 * passed to its constructor. getReceipts narrows the element type per variant, so callers of the
 * abstract method get a list of the shared receipt type.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import checks.ParamChecks;

public abstract class IAPReceiptData {

    public static final class Amazon extends IAPReceiptData {

        @SerializedName("receipts")
        private List<IAPReceipt.Amazon> receipts;

        @SerializedName("user_id")
        private String userId;

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Amazon) && ParamChecks.areEqual(this.userId, ((Amazon) obj).userId) && ParamChecks.areEqual(this.receipts, ((Amazon) obj).receipts));
        }

        @Override
        public final List<IAPReceipt.Amazon> getReceipts() {
            return this.receipts;
        }

        public final int hashCode() {
            // Both receipts and userId must be non-null here; the result is receipts' hash plus
            // userId's hash times 31.
            return this.receipts.hashCode() + (this.userId.hashCode() * 31);
        }

        public final String toString() {
            return "Amazon(userId=" + this.userId + ", receipts=" + this.receipts + ")";
        }
    }

    public static final class Google extends IAPReceiptData {

        @SerializedName("receipts")
        private final List<IAPReceipt.Google> receipts;

        /**
         * Takes a raw List, so element types are not checked here; a list holding other objects
         * fails only when an element is read as IAPReceipt.Google.
         */
        public Google(List receipts) {
            this.receipts = receipts;
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Google) && ParamChecks.areEqual(this.receipts, ((Google) obj).receipts));
        }

        @Override
        public final List<IAPReceipt.Google> getReceipts() {
            return this.receipts;
        }

        public final int hashCode() {
            // Hashing requires a non-null list; an empty list hashes as 1 under the standard List
            // contract.
            return this.receipts.hashCode();
        }

        public final String toString() {
            return "Google(receipts=" + this.receipts + ")";
        }
    }

    public abstract List<? extends IAPReceipt> getReceipts();
}
