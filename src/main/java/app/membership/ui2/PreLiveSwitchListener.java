/*
 * Forwards the pre-live switch's checked state to the billing gateway, then toasts ON or OFF.
 */
package app.membership.ui2;

import android.content.Context;
import android.widget.CompoundButton;

import app.config.AppConfig;
import app.membership.billing.BillingGateway;

public final class PreLiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PurchaseTestFragment fragment;

    public PreLiveSwitchListener(PurchaseTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isPreLive) {
        PurchaseTestFragment fragment = this.fragment;
        ((BillingGateway) fragment.getViewModel().billing).setPreLive(isPreLive);
        // The gateway is updated before this check, so it changes even when j() yields null and no
        // toast is shown.
        Context context = fragment.j();
        if (context != null) {
            AppConfig.showToast(context, "pre live : ".concat(isPreLive ? "ON" : "OFF"));
        }
    }
}
