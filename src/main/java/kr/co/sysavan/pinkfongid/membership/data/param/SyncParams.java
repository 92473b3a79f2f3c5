/*
 * Carries only a billing callback for a sync request. The builder holds it mutably, and the
 * constructor copies it into a final field, which is null if setCallback was never called.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import callback.BillingCallback;

public final class SyncParams extends Params {
    private final BillingCallback callback;

    public SyncParams(Builder builder) {
        this.callback = builder.getCallback();
    }

    public final BillingCallback getCallback() {
        return this.callback;
    }

    public static final class Builder extends Params.Builder<Builder> {
        private BillingCallback callback;

        public Builder() {
        }

        public final BillingCallback getCallback() {
            return this.callback;
        }

        public final void setCallback(BillingCallback callback) {
            this.callback = callback;
        }
    }
}
