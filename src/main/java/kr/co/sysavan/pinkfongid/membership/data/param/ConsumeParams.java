/*
 * Carries the inputs for consuming a Google purchase: a product fixed when the builder is created
 * and an optional billing callback set afterwards. A caller creates Google.Builder with the
 * product, may call setCallback, then passes the builder to the Google constructor, which copies
 * both values into final fields.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import callback.BillingCallback;

import checks.ParamChecks;

public abstract class ConsumeParams extends Params {
    public static final class Google extends ConsumeParams {
        private final BillingCallback callback;
        private final String product;

        /**
         * Reads the builder's values once, so setCallback calls made on the builder afterwards do
         * not reach this object.
         */
        public Google(Builder builder) {
            this.callback = builder.getCallback();
            this.product = builder.getProduct();
        }

        public final BillingCallback getCallback() {
            return this.callback;
        }

        public final String getProduct() {
            return this.product;
        }

        public static final class Builder extends Params.Builder<Builder> {
            private BillingCallback callback;
            private final String product;

            public Builder(String product) {
                ParamChecks.checkNotNullParameter("product", product);
                this.product = product;
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final String getProduct() {
                return this.product;
            }

            public final void setCallback(BillingCallback callback) {
                this.callback = callback;
            }
        }
    }
}
