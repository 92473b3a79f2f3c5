/*
 * Carries a product id and purchase token for an earlier Google purchase, fixed at construction.
 * Equality compares both values.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import A.InteractiveProductItem;

import checks.ParamChecks;

public abstract class OldReceipt {

    public static final class Google extends OldReceipt {

        public static final Companion Companion = new Companion();

        private final String product;

        private final String token;

        public static final class Companion {
        }

        /**
         * Neither argument is checked, but hashCode later dereferences both, so both should be
         * non-null.
         */
        public Google(String product, String token) {
            this.product = product;
            this.token = token;
        }

        public final boolean equals(Object obj) {
            return this == obj || ((obj instanceof Google) && ParamChecks.areEqual(this.product, ((Google) obj).product) && ParamChecks.areEqual(this.token, ((Google) obj).token));
        }

        public final String getToken() {
            return this.token;
        }

        public final int hashCode() {
            // For example, equal to token.hashCode() + product.hashCode() * 31; a null product or
            // token makes this throw NullPointerException.
            return this.token.hashCode() + (this.product.hashCode() * 31);
        }

        public final String toString() {
            return InteractiveProductItem.concat5("Google(product=", this.product, ", token=", this.token, ")");
        }
    }
}
