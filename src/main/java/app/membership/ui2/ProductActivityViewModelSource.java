/*
 * Returns a view-model dependency from the ProductActivity it holds: kind 0 gives the default
 * factory, kind 1 the ViewModelStore, and any other kind the default CreationExtras. The numbering
 * differs from ActivityViewModelSource2, where 0 is the store, so kinds cannot be copied between
 * the two classes.
 */
package app.membership.ui2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;

import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

// Supplies the activity's view model factory, store or creation extras, depending on kind.
public final class ProductActivityViewModelSource extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final ProductActivity activity;
    public final int kind;

    public ProductActivityViewModelSource(ProductActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Unlike the other two kinds, the factory is returned without a null check.
                return activity.getDefaultViewModelProviderFactory();
            }
            case 1: {
                ViewModelStore viewModelStore = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
                return viewModelStore;
            }
            default: {
                androidx.lifecycle.viewmodel.CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
                return defaultViewModelCreationExtras;
            }
        }
    }
}
