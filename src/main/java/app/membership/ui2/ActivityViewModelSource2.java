/*
 * Returns a view-model dependency taken from the activity that hosts its
 * LoginPromptDialogFragment. Kind 0 gives the activity's ViewModelStore, kind 1 its default
 * CreationExtras, and any other kind its default ViewModelProvider.Factory.
 * LoginPromptDialogFragment hands three instances to ViewModelLazy, so its PurchaseViewModel lives
 * in the activity's store rather than in the dialog's own.
 */
package app.membership.ui2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

// Supplies the hosting activity's view model store, creation extras or factory, depending on kind.
public final class ActivityViewModelSource2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * The host activity is read on every invoke, and requireActivity throws if the fragment is not
     * attached at that moment.
     */
    public final LoginPromptDialogFragment owner;
    public final int kind;

    public ActivityViewModelSource2(LoginPromptDialogFragment owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ViewModelStore viewModelStore = owner.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            }
            case 1: {
                androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = owner.requireActivity().getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "requireActivity().defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            }
            // Every kind other than 0 and 1 lands here, including the 2 used for the factory
            // producer.
            default: {
                ViewModelProvider.Factory defaultViewModelProviderFactory = owner.requireActivity().getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
                return defaultViewModelProviderFactory;
            }
        }
    }
}
