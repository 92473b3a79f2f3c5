/*
 * Page models filled by Gson from JSON, in two variants that read the same four keys and differ
 * only in the element type of the products list. Both define value-based equals, hashCode and
 * toString over those four fields, treating two null fields as equal and hashing a null as 0.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class ProductPage {

    public static final class Ptv extends ProductPage {
        /**
         * The Java field names differ from the JSON keys, so renaming a field leaves parsing
         * unchanged, but editing an annotation changes which key Gson reads; introduce_popup fills
         * a list, and login_prompt_image_header fills the loginPopups field.
         */
        @SerializedName("products")
        private List<Product.Ptv> products;
        @SerializedName("notices")
        private List<Notice> notices;
        @SerializedName("introduce_popup")
        private List<ImageUrl> introducePopups;
        @SerializedName("login_prompt_image_header")
        private LoginPromptImageHeader loginPopups;

        /**
         * Lists compare through List.equals, which is element-wise and order-sensitive, and
         * Intrinsics.areEqual lets two null fields count as equal.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ProductPage.Ptv)) return false;

            ProductPage.Ptv otherPtv = (ProductPage.Ptv) other;

            if (!Intrinsics.areEqual(this.products, otherPtv.products)) return false;
            if (!Intrinsics.areEqual(this.notices, otherPtv.notices)) return false;
            if (!Intrinsics.areEqual(this.introducePopups, otherPtv.introducePopups)) return false;
            if (!Intrinsics.areEqual(this.loginPopups, otherPtv.loginPopups)) return false;
            return true;
        }

        public int hashCode() {
            // 0x1f is 31, and nulls contribute 0, so a page whose products hash to 2 and whose
            // other fields are null hashes to 2 * 31 * 31 * 31 = 59582.
            int result = products == null ? 0 : products.hashCode();
            result = ((result * 0x1f) + (notices == null ? 0 : notices.hashCode()));
            result = ((result * 0x1f) + (introducePopups == null ? 0 : introducePopups.hashCode()));
            result = ((result * 0x1f) + (loginPopups == null ? 0 : loginPopups.hashCode()));
            return result;
        }

        public String toString() {
            return "Ptv(products=" + products + ", notices=" + notices + ", introducePopups=" + introducePopups
                    + ", loginPopups=" + loginPopups + ")";
        }
    }

    /**
     * Same JSON keys as Ptv, but products deserialise as Product.Interactive, the type the
     * ownership checks in ProductKt cast list elements to.
     */
    public static final class Interactive extends ProductPage {
        @SerializedName("products")
        private List<Product.Interactive> products;
        @SerializedName("notices")
        private List<Notice> notices;
        @SerializedName("introduce_popup")
        private List<ImageUrl> introducePopups;
        @SerializedName("login_prompt_image_header")
        private LoginPromptImageHeader loginPopups;

        /**
         * Getters hand back the stored references; a key absent from the JSON leaves its field
         * null, since none of these fields has an initialiser.
         */
        public final List<Product.Interactive> getProducts() {
            return products;
        }

        public final List<Notice> getNotices() {
            return notices;
        }

        public final List<ImageUrl> getIntroducePopups() {
            return introducePopups;
        }

        public final LoginPromptImageHeader getLoginPopups() {
            return loginPopups;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ProductPage.Interactive)) return false;

            ProductPage.Interactive otherInteractive = (ProductPage.Interactive) other;

            if (!Intrinsics.areEqual(this.products, otherInteractive.products)) return false;
            if (!Intrinsics.areEqual(this.notices, otherInteractive.notices)) return false;
            if (!Intrinsics.areEqual(this.introducePopups, otherInteractive.introducePopups)) return false;
            if (!Intrinsics.areEqual(this.loginPopups, otherInteractive.loginPopups)) return false;
            return true;
        }

        public int hashCode() {
            int result = products == null ? 0 : products.hashCode();
            result = ((result * 0x1f) + (notices == null ? 0 : notices.hashCode()));
            result = ((result * 0x1f) + (introducePopups == null ? 0 : introducePopups.hashCode()));
            result = ((result * 0x1f) + (loginPopups == null ? 0 : loginPopups.hashCode()));
            return result;
        }

        public String toString() {
            return "Interactive(products=" + products + ", notices=" + notices + ", introducePopups="
                    + introducePopups + ", loginPopups=" + loginPopups + ")";
        }
    }
}
