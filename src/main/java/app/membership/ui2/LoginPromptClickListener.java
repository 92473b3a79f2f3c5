/*
 * Handles a click in one of two ways chosen by kind. Kind 0 finishes the activity hosting the
 * ProductFragment. Any other kind retries after a network failure: it hides networkErrorView and
 * asks the fragment's view model to sync owned items. When NetworkUtils reports no network, the
 * retry click does nothing and the error view stays shown.
 */
package app.membership.ui2;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import kr.co.sysavan.sscore.NetworkUtils;

public final class LoginPromptClickListener implements View.OnClickListener {

    public final ProductFragment owner;
    public final int kind;

    public LoginPromptClickListener(ProductFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                androidx.fragment.app.Fragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                androidx.fragment.app.FragmentActivity activity = fragment.requireActivity();
                activity.finish();
                return;
            }
            default: {
                ProductFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                boolean networkAvailable = NetworkUtils.isNetworkAvailable();
                if (networkAvailable) {
                    View networkErrorView;
                    if ((networkErrorView = fragment.networkErrorView) != null) {
                        // 8 is View.GONE, so the error view stops taking layout space; it is
                        // hidden before the sync starts.
                        networkErrorView.setVisibility(8);
                        fragment.getViewModel().syncOwnedItems();
                    } else {
                        // A null networkErrorView means the fragment's view was never bound, and
                        // the click ends in this exception.
                        Intrinsics.throwUninitializedPropertyAccessException("networkErrorView");
                        throw null;
                    }
                }
            }
        }
    }

}
