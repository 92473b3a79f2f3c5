/*
 * Models market purchase requests as immutable value holders filled from mutable builders. Google
 * requests split into NonConsume, tagged with the in-app type, and Subs, tagged with the
 * subscription type and optionally carrying an old receipt. Each is made by creating its Builder
 * with an Activity, setting product and callback, then passing the builder to the constructor,
 * which rejects a missing product. Amazon requests take product and callback directly and add
 * value equality.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import android.app.Activity;

import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.OldReceipt;

import callback.BillingCallback;

import checks.ParamChecks;

public abstract class MarketPurchaseParams extends Params {

    abstract public static class Google extends MarketPurchaseParams {
        /**
         * Empty marker interface; in this file only NonConsume implements it, which lets callers
         * tell in-app requests apart from Subs by type.
         */
        public interface GoogleInApp {
        }

        public static final class NonConsume extends Google implements GoogleInApp {
            private final Activity activity;
            private final BillingCallback callback;
            private final String product;
            /**
             * Fixed from the in-app entry of InApp.GoogleType at construction, independent of
             * anything set on the builder.
             */
            private final String type = InApp.GoogleType.InApp.getValue();

            /**
             * Copies the builder's state and requires a product: if setProduct was never called,
             * an IllegalStateException is thrown and no object is made. The Activity comes from
             * the builder constructor, and the callback may be null.
             */
            public NonConsume(Builder builder) {
                this.activity = builder.getActivity();
                this.callback = builder.getCallback();
                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                }
                this.product = product;
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final String getProduct() {
                return this.product;
            }

            public final String getType() {
                return this.type;
            }

            public final Activity getActivity() {
                return this.activity;
            }

            /**
             * The Activity is fixed by the constructor, while callback and product are filled
             * through setters before the builder is handed to NonConsume.
             */
            public static final class Builder extends Params.Builder<Builder> {
                private BillingCallback callback;
                private String product;
                private final Activity activity;


                public Builder(Activity activity) {
                    ParamChecks.checkNotNullParameter("activity", activity);
                    this.activity = activity;
                }

                public final Activity getActivity() {
                    return this.activity;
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

                /**
                 * The value goes through ParamChecks.checkNotNullParameter before being stored; if
                 * this setter is never called, the field stays null and the NonConsume constructor
                 * throws.
                 */
                public final void setProduct(String product) {
                    ParamChecks.checkNotNullParameter("product", product);
                    this.product = product;
                }
            }
        }

        public static final class Subs extends Google {
            private final Activity activity;
            private final BillingCallback callback;
            private final String product;
            /**
             * Stays null when setOldReceipt was not called on the builder.
             */
            private OldReceipt.Google oldReceipt;
            private final String type = InApp.GoogleType.Subs.getValue();

            /**
             * Same product rule as NonConsume: a builder whose product is still null, for example
             * after setProduct(null), yields IllegalStateException. The old receipt is copied
             * without any check.
             */
            public Subs(Builder builder) {
                this.activity = builder.getActivity();
                this.callback = builder.getCallback();
                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                }
                this.product = product;
                this.oldReceipt = builder.getOldReceipt();
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final OldReceipt.Google getOldReceipt() {
                return this.oldReceipt;
            }

            public final String getProduct() {
                return this.product;
            }

            public final String getType() {
                return this.type;
            }

            public final Activity getActivity() {
                return this.activity;
            }

            public static final class Builder extends Params.Builder<Builder> {

                private BillingCallback callback;
                private OldReceipt.Google oldReceipt;
                private String product;
                private String type;
                private final Activity activity;

                public Builder(Activity activity) {
                    ParamChecks.checkNotNullParameter("activity", activity);
                    this.activity = activity;
                }

                public final Activity getActivity() {
                    return this.activity;
                }

                public final BillingCallback getCallback() {
                    return this.callback;
                }

                public final OldReceipt.Google getOldReceipt() {
                    return this.oldReceipt;
                }

                public final String getProduct() {
                    return this.product;
                }

                public final void setCallback(BillingCallback callback) {
                    this.callback = callback;
                }

                public final void setOldReceipt(OldReceipt.Google oldReceipt) {
                    this.oldReceipt = oldReceipt;
                }

                /**
                 * Unlike the NonConsume builder, this setter stores the value without a
                 * ParamChecks call, so a null only surfaces when the Subs constructor runs.
                 */
                public final void setProduct(String product) {
                    this.product = product;
                }
            }
        }
    }

    public static final class Amazon extends MarketPurchaseParams {
        private final BillingCallback callback;
        private final String product;

        /**
         * Product goes through ParamChecks before it is stored; the callback may be null, which
         * hashCode and toString both accept.
         */
        public Amazon(String product, BillingCallback callback) {
            ParamChecks.checkNotNullParameter("product", product);
            this.product = product;
            this.callback = callback;
        }

        /**
         * Two Amazon params are equal when product and callback both match under
         * ParamChecks.areEqual. Product is compared first, and a mismatch there returns false
         * without looking at the callback.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Amazon)) {
                return false;
            } else {
                Amazon amazon = (Amazon) other;
                if (!ParamChecks.areEqual(this.product, amazon.product)) {
                    return false;
                } else {
                    return ParamChecks.areEqual(this.callback, amazon.callback);
                }
            }
        }

        /**
         * Combines the fields as product.hashCode() * 31 plus the callback hash, using 0 for a
         * null callback. For product "a" (hash 97) with no callback, the result is 97 * 31 = 3007.
         */
        public int hashCode() {
            int result = this.product.hashCode();
            BillingCallback callback = this.callback;
            int callbackHash = 0;
            if (callback != null) {
                callbackHash = callback.hashCode();
            }

            return result * 31 + callbackHash;
        }

        public String toString() {
            return "Amazon(product=" + this.product + ", callback=" + this.callback + ')';
        }
    }
}
