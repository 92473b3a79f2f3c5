/*
 * Handles LoginPromptDialogFragment's two buttons. Kind 0 only closes the prompt. Any other kind
 * logs a click_btn event and requests the purchase dialog with 257 before closing. Both paths run
 * syncOwnedItems only when refreshOnDismiss is true, reset refreshOnDismiss and showLoginPrompt to
 * false, and dismiss with Q(false, false).
 */
package app.membership.ui2;

import android.view.View;

import app.auth.AuthManager;
import app.weblog.WebLogger;
import checks.ParamChecks;

public final class PopupClickListener implements View.OnClickListener {
    public final LoginPromptDialogFragment owner;

    public final int kind;

    public PopupClickListener(LoginPromptDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LoginPromptDialogFragment owner = this.owner;
        switch (this.kind) {
            case 0: {
                ParamChecks.checkNotNullParameter("this$0", owner);
                PurchaseViewModel viewModel = owner.getViewModel();
                app.livedata.MutableLiveData refresh = viewModel.refreshOnDismiss;
                // areEqual against true treats a null value as false, so syncing happens only on
                // an explicit true.
                if (ParamChecks.areEqual(refresh.d(), true)) {
                    viewModel.syncOwnedItems();
                }

                // Both flags are reset before dismissing, so the next open starts from false.
                Boolean hidden = false;

                refresh.g(hidden);
                viewModel.showLoginPrompt.g(hidden);

                owner.Q(false, false);
                break;
            }
            default: {
                ParamChecks.checkNotNullParameter("this$0", owner);
                WebLogger weblog = WebLogger.INSTANCE;

                kotlin.Pair signin = new kotlin.Pair("signin", AuthManager.userId);

                kotlin.Pair purchased = new kotlin.Pair("purchased", owner.getViewModel().purchased.d());

                kotlin.Pair subscribed = new kotlin.Pair("subscribed", owner.getViewModel().subscribed.d());

                kotlin.Pair btn = new kotlin.Pair("btn", "mem_sig_pop_ok");

                String sourceAction;
                // source_action is in_sub inside the subscription flow and aft_pay otherwise.
                if (owner.inSubscriptionFlow) {
                    sourceAction = "in_sub";
                } else {
                    sourceAction = "aft_pay";
                }

                kotlin.Pair source_action = new kotlin.Pair("source_action", sourceAction);
                weblog.logEvent("click_btn", signin, purchased, subscribed, btn, source_action);

                PurchaseViewModel viewModel = owner.getViewModel();
                androidx.fragment.app.FragmentActivity activity = owner.requireActivity();
                // The purchase dialog is requested before the flags are reset and the prompt is
                // dismissed.
                viewModel.showPurchaseDialog(activity, 257);
                viewModel = owner.getViewModel();
                app.livedata.MutableLiveData refresh = viewModel.refreshOnDismiss;
                if (ParamChecks.areEqual(refresh.d(), true)) {
                    viewModel.syncOwnedItems();
                }

                refresh.g(false);

                viewModel.showLoginPrompt.g(false);

                owner.Q(false, false);
                break;
            }
        }
    }
}
