/*
 * Forms the outer JSON envelope for receipt data under the key receipt_data, with the Amazon form
 * also carrying a sandbox flag. Combined with the inner types, a Google instance serializes to the
 * shape {"receipt_data":{"receipts":[{"iap_id":…,"token":…,"type":…}]}}. The Amazon form has no
 * constructor and is filled only by Gson. The Google form is built by wrapping an
 * IAPReceiptData.Google.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import checks.ParamChecks;

public abstract class IAPReceipts {

    public static final class Amazon extends IAPReceipts {

        @SerializedName("receipt_data")
        private IAPReceiptData.Amazon receiptData;

        /**
         * A Java boolean, so when the JSON has no sandbox key Gson leaves it false.
         */
        @SerializedName("sandbox")
        private boolean isSandBox;

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The sandbox flag is checked only after the receipt data already matches.
            if (!(obj instanceof Amazon) || !ParamChecks.areEqual(this.receiptData, ((Amazon) obj).receiptData)) {
                return false;
            }
            boolean isSandBox = this.isSandBox;
            boolean otherIsSandBox = ((Amazon) obj).isSandBox;
            return isSandBox == otherIsSandBox;
        }

        @Override
        public final IAPReceiptData getReceiptData() {
            return this.receiptData;
        }

        public final int hashCode() {
            // Uses 1231 for true and 1237 for false, the same values Boolean.hashCode gives;
            // receiptData must be non-null.
            return ((this.receiptData.hashCode() * 31) + (this.isSandBox ? 1231 : 1237));
        }

        public final String toString() {
            IAPReceiptData.Amazon amazon = this.receiptData;
            boolean isSandBox = this.isSandBox;
            StringBuilder sb = new StringBuilder("Amazon(receiptData=");
            sb.append(amazon);
            sb.append(", isSandBox=");
            sb.append(isSandBox);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class Google extends IAPReceipts {

        @SerializedName("receipt_data")
        private final IAPReceiptData.Google receiptData;

        public Google(IAPReceiptData.Google google) {
            this.receiptData = google;
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Google) && ParamChecks.areEqual(this.receiptData, ((Google) obj).receiptData));
        }

        @Override
        public final IAPReceiptData getReceiptData() {
            return this.receiptData;
        }

        public final int hashCode() {
            // Delegates to the wrapped data, so a null receiptData makes hashing fail while equals
            // still handles it.
            return this.receiptData.hashCode();
        }

        public final String toString() {
            return "Google(receiptData=" + this.receiptData + ")";
        }
    }

    public abstract IAPReceiptData getReceiptData();
}
