package app.membership.ui;

import app.membership.billing.BillingGateway;

/** The purchase screen's view model base (its state is InteractiveViewModel). */
public class BaseViewModel extends InteractiveViewModel {
    public BaseViewModel(BillingGateway gateway) {
        super(gateway);
    }
}
