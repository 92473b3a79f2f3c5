/*
 * Abstract base for product view models; it passes null to the BaseViewModel constructor.
 */
package membership.checkout;

import app.membership.ui.BaseViewModel;

public abstract class BaseProductViewModel extends BaseViewModel {
    protected BaseProductViewModel() {
        super(null);
    }
}
