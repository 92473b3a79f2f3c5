package app.membership.ui2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import t5.Action;
import u5.ParamChecks;

// Supplies the activity's view model store, creation extras or factory, as selected by kind.
public final class FragmentViewModelSource extends u5.i_2 implements Action {
    public final int kind;
    public final AppVersionPopupFragment fragment;

    public FragmentViewModelSource(AppVersionPopupFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // t5.Action
    public final Object invoke() {
        // Kind 0 returns the store, 1 the creation extras, and any other value the factory. All
        // three come from J(), and a null result fails the not-null check that names the
        // expression.
        switch (kind) {
            case 0:
                ViewModelStore viewModelStore = fragment.J().getViewModelStore();
                ParamChecks.checkNotNullExpressionValue("requireActivity().viewModelStore", viewModelStore);
                return viewModelStore;
            case 1:
                i0.b_2 defaultViewModelCreationExtras =
                        fragment.J().getDefaultViewModelCreationExtras();
                ParamChecks.checkNotNullExpressionValue("requireActivity().defaultViewModelCreationExtras",
                        defaultViewModelCreationExtras);
                return defaultViewModelCreationExtras;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory =
                        fragment.J().getDefaultViewModelProviderFactory();
                ParamChecks.checkNotNullExpressionValue("requireActivity().defaultViewModelProviderFactory",
                        defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
        }
    }
}
