/*
 * Returns, on each call, one of three objects from the hosting fragment's activity, chosen by the
 * kind fixed at construction: its ViewModelStore, its default creation extras, or its default
 * ViewModel factory. Because these come from the activity rather than the fragment, view models
 * built with them follow the activity's lifetime.
 */
package membership.checkout;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

public final class FragmentStoreSupplier extends u5.i_2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ProductBrowseFragment fragment;

    public FragmentStoreSupplier(ProductBrowseFragment productBrowseFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = productBrowseFragment;
    }

    @Override
    public final Object f() {
        // Kind 0 gives the store, 1 gives the extras, and any other value gives the factory.
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        switch (this.kind) {
            case 0:
                ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
                u5.h.e("requireActivity().viewModelStore", viewModelStore);
                return viewModelStore;
            case 1:
                androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                u5.h.e("requireActivity().defaultViewModelCreationExtras", defaultViewModelCreationExtras);
                return defaultViewModelCreationExtras;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
                u5.h.e("requireActivity().defaultViewModelProviderFactory", defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
        }
    }
}
