/*
 * Holds the inputs for a product-detail lookup for each store. Both variants are filled through a
 * Builder's setters and then frozen by passing the builder to the variant's constructor. That
 * constructor throws IllegalStateException for any required value the builder still lacks. Google
 * needs a product list and a type string, while Amazon needs only the product list.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import java.util.List;

import callback.BillingCallback;

import checks.ParamChecks;

abstract public class ProductDetailParams extends Params {

    public static final class Google extends ProductDetailParams {
        private final BillingCallback callback;
        private final List<String> productList;
        private final String type;


        /**
         * The checks run in order, product list first and then type, so a fresh Builder with
         * nothing set fails with the product-list message. The list reference is kept exactly as
         * the builder holds it.
         */
        public Google(Builder builder) {
            this.callback = builder.getCallback();
            List<String> list = builder.getProductList();
            if (list == null) {
                throw new IllegalStateException("must be has product list");
            }

            this.productList = list;
            Builder type = builder;
            String typeValue = type.getType();
            if (typeValue == null) {
                throw new IllegalStateException("must be has type");
            }

            this.type = typeValue;
        }

        public final BillingCallback getCallback() {
            return this.callback;
        }

        public final List getProductList() {
            return this.productList;
        }

        public final String getType() {
            return this.type;
        }

        /**
         * Starts with all three fields null. setProductList and setType pass their argument to
         * ParamChecks before storing it, while setCallback takes any value.
         */
        public static final class Builder extends Params.Builder<Builder> {
            private BillingCallback callback;
            private List<String> productList;
            private String type;

            public Builder() {
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final List getProductList() {
                return this.productList;
            }

            public final String getType() {
                return this.type;
            }

            public final void setCallback(BillingCallback callback) {
                this.callback = callback;
            }

            public final void setProductList(List productList) {
                ParamChecks.checkNotNullParameter("productList", productList);
                this.productList = productList;
            }

            public final void setType(String type) {
                ParamChecks.checkNotNullParameter("type", type);
                this.type = type;
            }
        }
    }

    public static final class Amazon extends ProductDetailParams {
        private final BillingCallback callback;
        private final java.util.List<String> productList;

        /**
         * Only the product list is required: a builder on which setProductList was never called
         * causes IllegalStateException, and a null callback is accepted.
         */
        public Amazon(Builder builder) {
            this.callback = builder.getCallback();
            java.util.List<String> list = builder.getProductList();
            if (list == null) {
                throw new IllegalStateException("must be has product list");
            }

            this.productList = list;
        }

        /**
         * Follows the Google builder's pattern but has no type field.
         */
        public static final class Builder extends Params.Builder<Builder> {
            private BillingCallback callback;
            private java.util.List<String> productList;

            public Builder() {
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final java.util.List getProductList() {
                return this.productList;
            }

            public final void setCallback(BillingCallback callback) {
                this.callback = callback;
            }

            public final void setProductList(java.util.List productList) {
                ParamChecks.checkNotNullParameter("productList", productList);
                this.productList = productList;
            }
        }
    }

}
