/*
 * Defines purchase requests that all expose a billing callback and a product through abstract
 * getters, so code can read those two values without knowing the store. Google requests come as
 * NonConsume, tagged with the in-app type, and Subs, tagged with the subscription type and
 * carrying an optional old receipt. Each is assembled by a Builder created with an Activity and
 * then passed to a constructor that requires a product. Amazon requests take product and callback
 * directly.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import android.app.Activity;

import kr.co.sysavan.cocos2dx.common.PurchaseResultHandler;
import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.OldReceipt;

import callback.BillingCallback;

import checks.ParamChecks;

public abstract class PurchaseParams extends Params {
    /**
     * Every concrete subclass here overrides this. It returns null when no callback was supplied.
     */
    public abstract BillingCallback getCallback();

    public abstract String getProduct();

    abstract public static class Google extends PurchaseParams {
        /**
         * Empty marker implemented by NonConsume, which separates it from Subs by type.
         */
        public interface GoogleInApp{}

        public static final class NonConsume extends Google implements GoogleInApp {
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

                /**
                 * Accepts only a PurchaseResultHandler, which is narrower than the BillingCallback
                 * the field holds; the assignment requires that type to be a BillingCallback.
                 */
                public final void setCallback(PurchaseResultHandler callback) {
                    this.callback = callback;
                }

                /**
                 * ParamChecks sees the value before it is stored; leaving the product unset makes
                 * the NonConsume constructor throw.
                 */
                public final void setProduct(String product) {
                    ParamChecks.checkNotNullParameter("product", product);
                    this.product = product;
                }
            }

            /**
             * Type tag taken from the in-app entry of InApp.GoogleType, never from the builder.
             */
            private final String type = InApp.GoogleType.InApp.getValue();
            private final Activity activity;
            private final BillingCallback callback;
            private final String product;


            /**
             * Copies activity and callback, then requires a product: a builder on which setProduct
             * was never called leads to IllegalStateException and no object.
             */
            public NonConsume(PurchaseParams.Google.NonConsume.Builder builder) {
                this.activity = builder.getActivity();
                this.callback = builder.getCallback();
                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                } else {
                    this.product = product;
                }
            }

            @Override
            public final BillingCallback getCallback() {
                return this.callback;
            }

            @Override
            public final String getProduct() {
                return this.product;
            }

            public final Activity getActivity() {
                return this.activity;
            }
        }

        public static final class Subs extends Google {
            public static final class Builder extends Params.Builder<Builder> {
                private BillingCallback callback;
                private OldReceipt.Google oldReceipt;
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

                public final OldReceipt.Google getOldReceipt() {
                    return this.oldReceipt;
                }

                public final String getProduct() {
                    return this.product;
                }

                /**
                 * Same narrowing as in NonConsume.Builder: only a PurchaseResultHandler can be set
                 * as the callback.
                 */
                public final void setCallback(PurchaseResultHandler callback) {
                    this.callback = callback;
                }

                /**
                 * Optional; stored as given with no check, so it may stay null.
                 */
                public final void setOldReceipt(OldReceipt.Google oldReceipt) {
                    this.oldReceipt = oldReceipt;
                }

                public final void setProduct(String product) {
                    ParamChecks.checkNotNullParameter("product", product);
                    this.product = product;
                }
            }

            private final String type = InApp.GoogleType.Subs.getValue();
            private final Activity activity;
            private final BillingCallback callback;
            private final String product;
            private final OldReceipt.Google oldReceipt;


            /**
             * The product is checked before the old receipt is copied, so a missing product throws
             * IllegalStateException first. The old receipt may be null.
             */
            public Subs(PurchaseParams.Google.Subs.Builder builder) {
                super();
                this.activity = builder.getActivity();
                this.callback = builder.getCallback();
                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                } else {
                    this.product = product;
                    this.oldReceipt = builder.getOldReceipt();
                }
            }

            @Override
            public final BillingCallback getCallback() {
                return this.callback;
            }

            @Override
            public final String getProduct() {
                return this.product;
            }

            public final Activity getActivity() {
                return this.activity;
            }

            public final OldReceipt.Google getOldReceipt() {
                return this.oldReceipt;
            }
        }
    }

    public static final class Amazon extends PurchaseParams {
        private final BillingCallback callback;
        private final String product;


        /**
         * Built directly from its arguments without a builder. The product goes through
         * ParamChecks, the callback may be null, and unlike the Google variants there is no
         * Activity or type.
         */
        public Amazon(String product, BillingCallback callback) {
            super();
            ParamChecks.checkNotNullParameter("product", product);
            this.product = product;
            this.callback = callback;
        }

        @Override
        public BillingCallback getCallback() {
            return this.callback;
        }

        @Override
        public String getProduct() {
            return this.product;
        }
    }
}
