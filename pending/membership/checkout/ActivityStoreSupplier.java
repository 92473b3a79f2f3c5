/*
 * Hands out one view-model part per call to f, picked by the kind fixed at construction, so one
 * class serves as several suppliers. The activity is asked again on every call rather than cached,
 * so each result reflects the activity at that moment.
 */
package membership.checkout;

import androidx.lifecycle.ViewModelStore;

import kr.co.sysavan.pinkfongid.membership.ui.pinkfongtv.ProductActivity;

/**
 * Supplies one view-model piece from the activity, chosen by kind: 0 gives the provider factory, 1
 * the ViewModelStore, and any other value the creation extras.
 */
public final class ActivityStoreSupplier extends u5.i_2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ProductActivity activity;

    public ActivityStoreSupplier(ProductActivity productActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = productActivity;
    }

    @Override
    public final Object f() {
        // Kinds 2, 5 or -1 all reach the default branch and return the creation extras.
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                ViewModelStore viewModelStore = this.activity.getViewModelStore();
                u5.h.e("viewModelStore", viewModelStore);
                return viewModelStore;
            default:
                androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
                u5.h.e("this.defaultViewModelCreationExtras", defaultViewModelCreationExtras);
                return defaultViewModelCreationExtras;
        }
    }
}
