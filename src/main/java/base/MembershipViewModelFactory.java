/*
 * Lets ViewModelProvider build PurchaseViewModel with the gateway and item factory, which a
 * no-argument factory could not supply. Each create call checks the requested class and then
 * builds a fresh view model from the two stored objects.
 */
package base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.membership.billing.BillingGateway;
import app.membership.ui.ItemFactory;
import app.membership.ui2.PurchaseViewModel;

/** Builds the purchase screen's view model with the billing gateway and the purchase-status resolver. */
public final class MembershipViewModelFactory implements ViewModelProvider.Factory {
    public final BillingGateway gateway;
    public final ItemFactory itemFactory;

    public MembershipViewModelFactory(BillingGateway gateway, ItemFactory itemFactory) {
        this.gateway = gateway;
        this.itemFactory = itemFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any unrelated class
        // throws IllegalArgumentException.
        if (!modelClass.isAssignableFrom(PurchaseViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
        }
        return (T) new PurchaseViewModel(gateway, itemFactory);
    }
}
