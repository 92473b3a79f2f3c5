/*
 * Models a store purchase receipt as one of two variants, Amazon or Google, each giving its token
 * through getToken. Fields marked with SerializedName are written to and read from Gson JSON under
 * those keys. Fields marked transient are skipped by Gson but still take part in equals, hashCode
 * and toString. Both variants therefore compare on more data than they send.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import A.InteractiveProductItem;

import com.google.gson.annotations.SerializedName;

import com.google.android.gms.internal.ads.f_2;

import java.util.Date;

import checks.ParamChecks;

public abstract class IAPReceipt {

    /**
     * Has no constructor of its own, so its fields are filled by Gson deserialization or stay
     * null.
     */
    public static final class Amazon extends IAPReceipt {

        @SerializedName("product_id")
        private String product;

        @SerializedName("receipt_id")
        private String token;

        /**
         * Transient, so a receipt read from JSON has a null date unless code sets it later.
         */
        private transient Date purchaseDate;

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Amazon) && ParamChecks.areEqual(this.product, ((Amazon) obj).product) && ParamChecks.areEqual(this.token, ((Amazon) obj).token) && ParamChecks.areEqual(this.purchaseDate, ((Amazon) obj).purchaseDate));
        }

        @Override
        public final String getToken() {
            return this.token;
        }

        public final int hashCode() {
            Date purchaseDate = this.purchaseDate;
            // Calls product.hashCode() directly, so product must be non-null before hashing; a
            // null date adds 0.
            return (purchaseDate == null ? 0 : purchaseDate.hashCode()) + f_2.h(this.product.hashCode() * 31, 31, this.token);
        }

        public final String toString() {
            String product = this.product;
            String token = this.token;
            Date purchaseDate = this.purchaseDate;
            StringBuilder sb = InteractiveProductItem.startBuilder("Amazon(product=", product, ", token=", token, ", purchaseDate=");
            sb.append(purchaseDate);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The constructor takes all six values. Only product, token and productType reach JSON, under
     * the keys iap_id, token and type.
     */
    public static final class Google extends IAPReceipt {

        private final transient String developerPayload;

        @SerializedName("iap_id")
        private final String product;

        private final transient String orderId;

        @SerializedName("type")
        private final String productType;

        private final transient Long purchaseTime;

        @SerializedName("token")
        private final String token;

        public Google(String product, String token, String productType, String orderId, Long purchaseTime, String developerPayload) {
            super();
            // productType is the only argument checked against null; product and token are stored
            // as given.
            ParamChecks.checkParamNotNull("productType", productType);
            this.product = product;
            this.token = token;
            this.productType = productType;
            this.orderId = orderId;
            this.purchaseTime = purchaseTime;
            this.developerPayload = developerPayload;
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Google) && ParamChecks.areEqual(this.product, ((Google) obj).product) && ParamChecks.areEqual(this.token, ((Google) obj).token) && ParamChecks.areEqual(this.productType, ((Google) obj).productType) && ParamChecks.areEqual(this.orderId, ((Google) obj).orderId) && ParamChecks.areEqual(this.purchaseTime, ((Google) obj).purchaseTime) && ParamChecks.areEqual(this.developerPayload, ((Google) obj).developerPayload));
        }

        @Override
        public final String getToken() {
            return this.token;
        }

        public final int hashCode() {
            // Dereferences product, so hashing needs a non-null product; the nullable trailing
            // fields each add 0 when null before the next multiply by 31.
            int mixHash = f_2.h(f_2.h(this.product.hashCode() * 31, 31, this.token), 31, this.productType);
            String orderId = this.orderId;
            int hashCode = (mixHash + (orderId == null ? 0 : orderId.hashCode())) * 31;
            Long purchaseTime = this.purchaseTime;
            int hashCode2 = (hashCode + (purchaseTime == null ? 0 : purchaseTime.hashCode())) * 31;
            String developerPayload = this.developerPayload;
            return hashCode2 + (developerPayload != null ? developerPayload.hashCode() : 0);
        }

        public final String toString() {
            String product = this.product;
            String token = this.token;
            String productType = this.productType;
            String orderId = this.orderId;
            Long purchaseTime = this.purchaseTime;
            String developerPayload = this.developerPayload;
            StringBuilder sb = InteractiveProductItem.startBuilder("Google(product=", product, ", token=", token, ", productType=");
            f_2.w(sb, productType, ", orderId=", orderId, ", purchaseTime=");
            sb.append(purchaseTime);
            sb.append(", developerPayload=");
            sb.append(developerPayload);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Both variants return their own token, so callers can read the token without knowing which
     * store a receipt came from.
     */
    public abstract String getToken();
}
