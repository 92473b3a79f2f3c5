/*
 * A single-argument callback whose target's type depends on the variant: a ProductContext for
 * variant 0 and a PermissionRequestManager otherwise, so a mismatched target throws
 * ClassCastException. The constructor takes the value first and the variant second, so
 * RetryHandler(3, 0, ctx) means variant 0 with value 3. ProductPurchaseHandler builds it that way
 * to attach a counted retry to a dispatched error state.
 */
package app.membership.purchaseui;

import androidx.lifecycle.ViewModelKt;

import coroutines.CoroutineLauncher;

import app.membership.dialog.NoticeAdapter;

import app.membership.ui2.PurchaseRetryHandler;
import app.membership.ui2.PurchaseViewModel;

import app.permission.ui.PermissionRequestManager;

import checks.ParamChecks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Variant 0 retries the purchase with the given count; any other variant drops a pending permission request.
public final class RetryHandler extends Lambda implements Function1, app.callback.Callback {
    public final int variant;
    public final int value;
    public final Object target;

    public RetryHandler(int i, int i2, Object obj) {
        super(1);
        this.variant = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                NoticeAdapter noticeAdapter = (NoticeAdapter) obj;
                ParamChecks.checkNotNullParameter("case", noticeAdapter);
                if (noticeAdapter == NoticeAdapter.Retry) {
                    PurchaseViewModel purchaseViewModel = ((ProductContext) this.target).viewModel;
                    purchaseViewModel.getClass();
                    int i = this.value;
                    // A count of zero or below throws before anything launches; a count of 3
                    // launches PurchaseRetryHandler with 3 in the view model scope.
                    if (i <= 0) {
                        throw new IllegalArgumentException("value must be greater than 1.");
                    }
                    CoroutineLauncher.launch(ViewModelKt.getViewModelScope(purchaseViewModel), null, new PurchaseRetryHandler(purchaseViewModel, i, null), 3);
                }
                return Unit.INSTANCE;
            default:
                // Whatever the argument, the value is boxed with Integer.valueOf below, so the
                // removal matches the entry equal to it rather than an int position.
                Throwable throwable = (Throwable) obj;
                ((PermissionRequestManager) this.target).pendingRequests.remove(Integer.valueOf(this.value));
                return Unit.INSTANCE;
        }
    }
}
