/*
 * Feeds ImageSliderDialogFragment's ViewModelLazy from the hosting activity. Scoping to the
 * activity lets its PurchaseViewModel be the one the activity and its other fragments get from the
 * same store. Any kind other than 0 or 1 returns the factory.
 */
package app.membership.ui2;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import checks.ParamChecks;

// Supplies the activity's view model store, creation extras or factory, as selected by kind.
public final class ActivityViewModelSource extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int kind;
    public final ImageSliderDialogFragment fragment;

    public ActivityViewModelSource(ImageSliderDialogFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // requireActivity() throws IllegalStateException when the fragment is not attached, so the
        // lazy view model must not be read before attach.
        switch (kind) {
            case 0:
                ViewModelStore viewModelStore = fragment.requireActivity().getViewModelStore();
                // Each check throws, naming the quoted expression, if the activity hands back
                // null.
                ParamChecks.checkNotNullExpressionValue("requireActivity().viewModelStore", viewModelStore);
                return viewModelStore;
            case 1:
                androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras =
                        fragment.requireActivity().getDefaultViewModelCreationExtras();
                ParamChecks.checkNotNullExpressionValue("requireActivity().defaultViewModelCreationExtras",
                        defaultViewModelCreationExtras);
                return defaultViewModelCreationExtras;
            default:
                ViewModelProvider.Factory defaultViewModelProviderFactory =
                        fragment.requireActivity().getDefaultViewModelProviderFactory();
                ParamChecks.checkNotNullExpressionValue("requireActivity().defaultViewModelProviderFactory",
                        defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
        }
    }
}
