/*
 * Carries restore request options for each store. Each variant is built from a mutable Builder
 * whose callback and flag are copied into final fields by the variant's constructor. The Google
 * variant carries a full-restore flag, and the Amazon variant carries a reset flag that its
 * builder's reset method switches on.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import callback.BillingCallback;

public abstract class RestoreParams extends Params {
    public static final class Google extends RestoreParams {
        private final BillingCallback callback;
        private final boolean isFullRestore;

        public Google(Builder builder) {
            this.callback = builder.getCallback();
            // The builder's flag starts false, Java's default for a boolean field, and this copies
            // whatever it holds at construction time.
            this.isFullRestore = builder.isFullRestore();
        }

        public final BillingCallback getCallback() {
            return this.callback;
        }

        public final boolean isFullRestore() {
            return this.isFullRestore;
        }

        public static final class Builder extends Params.Builder<Builder> {

            private BillingCallback callback;
            private boolean isFullRestore;


            public Builder() {
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final boolean isFullRestore() {
                return this.isFullRestore;
            }

            public final void setCallback(BillingCallback callback) {
                this.callback = callback;
            }

        }
    }

    public static final class Amazon extends RestoreParams {
        private final BillingCallback callback;
        private final boolean isReset;

        public Amazon(Builder builder) {
            this.callback = builder.getCallback();
            this.isReset = builder.isReset();
        }

        public static final class Builder extends Params.Builder<Builder> {

            private BillingCallback callback;
            private boolean isReset;

            public Builder() {
            }

            public final BillingCallback getCallback() {
                return this.callback;
            }

            public final boolean isReset() {
                return this.isReset;
            }

            public final void setCallback(BillingCallback callback) {
                this.callback = callback;
            }

            /**
             * A one-way switch: it sets the flag to true, and this builder offers no way to clear
             * it. A builder on which reset() was called always yields an Amazon with isReset true.
             */
            public final void reset() {
                this.isReset = true;
            }

        }
    }
}
