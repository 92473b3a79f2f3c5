/*
 * Declares a billing callback and a force-register flag for owned-item queries, mirrored as fields
 * in its Builder.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import callback.BillingCallback;

public final class OwnedItemParams extends Params {
    private BillingCallback callback;
    private boolean isForceRegister;

    public static final class Builder extends Params.Builder<Builder> {
        private BillingCallback callback;
        private boolean isForceRegister;
    }
}
