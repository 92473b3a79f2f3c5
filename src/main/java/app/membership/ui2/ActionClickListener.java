/*
 * Handles clicks on the purchase test screen's buttons and picks its branch from the action code
 * fixed at construction. Code 0 copies the billing gateway's rg token to the clipboard. Code 1
 * requests an access token and hands the result to a ProductListObserver. Any other code starts
 * the coroutine that applies a purchase result. Every branch reaches its state through the
 * fragment it was built with.
 */
package app.membership.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.Z_2;

import app.auth.AuthManager;
import app.config.AppConfig;
import coroutines.CoroutineLauncher;
import app.membership.billing.BillingGateway;
import app.membership.billing.ProductFetcher;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PurchaseTestFragment fragment;

    public ActionClickListener(PurchaseTestFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only codes 0 and 1 have their own cases; the fragment wires code 2, which, like any
        // other value, lands in default.
        switch (action) {
            case 0: {
                PurchaseTestFragment fragment = this.fragment;
                String rgToken = ((BillingGateway) fragment.getViewModel().billing).getRgToken();
                Context context = fragment.K();
                String message;
                // A null token only shows a warning toast and leaves the clipboard untouched;
                // otherwise the token is stored under the label rg_token and also echoed in the
                // toast.
                if (rgToken == null) {
                    message = "RgToken NULL!";
                } else {
                    ((ClipboardManager) fragment.clipboardManager.getValue()).setPrimaryClip(ClipData.newPlainText("rg_token", rgToken));
                    message = "Rg Token 클립보드에 저장!! ".concat(rgToken);
                }
                AppConfig.showToast(context, message);
                return;
            }
            case 1: {
                PurchaseTestFragment fragment = this.fragment;
                AccessTokenRequest.obtainAccessToken(AppConfig.getAppContext(), new ProductListObserver(fragment));
                return;
            }
            default: {
                PurchaseTestFragment fragment = this.fragment;
                PurchaseViewModel viewModel = fragment.getViewModel();
                // Only a billing client that is also a ProductFetcher can run the coroutine; any
                // other client gets a message event and no loading flag.
                if (viewModel.billingClient instanceof ProductFetcher) {
                    Boolean value = Boolean.TRUE;
                    viewModel.loading.g(value);
                    CoroutineLauncher.launch(Z_2.h(viewModel), null, new ApplyPurchaseResultCoroutine(viewModel, null), 3);
                } else {
                    viewModel.messageEvent.g("개발자 잘못이에여. 개발자에게 제보해주세여");
                }
                // restoreItems is launched on both paths of the check, whether or not the
                // coroutine was started.
                fragment.getViewModel().restoreItems();
                return;
            }
        }
    }
}
