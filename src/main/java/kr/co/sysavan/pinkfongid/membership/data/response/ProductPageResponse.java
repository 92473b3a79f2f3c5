/*
 * Abstract base for two product-page response shapes that share the "result" and "data" JSON keys
 * but bind data to different ProductPage types. The base has no members, so the caller picks a
 * subclass as the Gson target to choose the shape. Each subclass has value equality over its
 * result flag and page.
 */
package kr.co.sysavan.pinkfongid.membership.data.response;

import com.google.gson.annotations.SerializedName;

import kr.co.sysavan.pinkfongid.membership.data.ProductPage;

import checks.ParamChecks;

public abstract class ProductPageResponse {

    /**
     * Binds "data" to a ProductPage.Interactive.
     */
    public static final class Interactive extends ProductPageResponse {

        @SerializedName("result")
        private boolean result;

        @SerializedName("data")
        private ProductPage.Interactive productPage;

        public final ProductPage.Interactive getProductPage() {
            return this.productPage;
        }

        @Override
        public int hashCode() {
            // result true gives 1231 * 31 = 38161 before the page hash is added. A null page
            // throws NullPointerException.
            int i = (this.result ? 1231 : 1237) * 31;
            return this.productPage.hashCode() + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Interactive(result=");
            builder.append(this.result);
            builder.append(", productPage=");
            builder.append(this.productPage);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Only another Interactive can match, so a Ptv with identical fields is never equal to
            // it.
            if (!(obj instanceof Interactive)) {
                return false;
            }
            Interactive interactive = (Interactive) obj;
            if (this.result != interactive.result) {
                return false;
            }
            return ParamChecks.areEqual(this.productPage, interactive.productPage);
        }
    }

    /**
     * Same JSON keys as Interactive, but "data" binds to ProductPage.Ptv.
     */
    public static final class Ptv extends ProductPageResponse {

        @SerializedName("result")
        private boolean result;

        @SerializedName("data")
        private ProductPage.Ptv productPage;

        public final ProductPage.Ptv getProductPage() {
            return this.productPage;
        }

        @Override
        public int hashCode() {
            // Same formula as Interactive: result false gives 1237 * 31 = 38347 plus the page
            // hash, so Ptv and Interactive values can hash alike while staying unequal.
            return this.productPage.hashCode() + ((this.result ? 1231 : 1237) * 31);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("Ptv(result=");
            builder.append(this.result);
            builder.append(", productPage=");
            builder.append(this.productPage);
            builder.append(')');
            return builder.toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The exact-subclass test keeps Ptv and Interactive apart even when their fields
            // match.
            if (!(obj instanceof Ptv)) {
                return false;
            }
            Ptv ptv = (Ptv) obj;
            if (this.result != ptv.result) {
                return false;
            }
            return ParamChecks.areEqual(this.productPage, ptv.productPage);
        }
    }
}
