/*
 * Holds five one-argument callbacks for ProductFragment, with caseIndex choosing the branch. Case
 * 0 reacts to a State, case 1 to a notice list, cases 2 and 3 to Boolean popup flags, and the
 * default to a clicked notice id. Cases 0 to 3 are registered as LiveData observers in
 * ProductFragment's G, and case 4 goes to MembershipAdapter as a notice-click action; every case
 * returns Unit.
 */
package app.membership.ui2;

import android.view.View;
import android.widget.ImageView;

import app.R;
import app.auth.AuthManager;
import app.membership.ui.MembershipAdapter;
import app.weblog.WebLogger;

import java.util.Collection;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kotlin.Pair;
import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.data.State;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;

public final class MembershipStateCallback extends Lambda implements Function1 {
    public final int caseIndex;
    public final ProductFragment fragment;

    public MembershipStateCallback(ProductFragment fragment, int caseIndex) {
        super(1);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                State state = (State) obj;
                // Only State.NotConnectedToInternet selects net_error_img2; every other state,
                // null included, selects net_error_img1.
                int drawable = state == State.NotConnectedToInternet ? R.drawable.net_error_img2 : R.drawable.net_error_img1;
                View view = this.fragment.networkErrorView;
                // networkErrorView is assigned in ProductFragment's x; reaching this line before
                // then throws the uninitialized-property exception.
                if (view == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("networkErrorView");
                    throw null;
                }
                ((ImageView) view.findViewById(R.id.network_error_img)).setBackgroundResource(drawable);
                View errorView = this.fragment.networkErrorView;
                if (errorView == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("networkErrorView");
                    throw null;
                }
                // 0 is View.VISIBLE; nothing in this class hides the view again.
                errorView.setVisibility(0);
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) obj;
                MembershipAdapter membershipAdapter = this.fragment.productListAdapter;
                if (membershipAdapter == null) {
                    ParamChecks.throwUninitializedPropertyAccessException("productListAdapter");
                    throw null;
                }
                membershipAdapter.notices.clear();
                // A null list leaves the notices empty instead of failing.
                membershipAdapter.notices.addAll(list != null ? (Collection) list : EmptyList.INSTANCE);
                membershipAdapter.a.c(3);
                return Unit.INSTANCE;
            }
            case 2: {
                ParamChecks.checkNotNull(obj);
                // Only true opens a LoginPromptDialogFragment, built with false here and with true
                // in case 3; false does nothing. The cast to ProductActivity throws
                // ClassCastException under any other activity.
                if (((Boolean) obj).booleanValue()) {
                    androidx.fragment.app.FragmentActivity activity = (ProductActivity) this.fragment.requireActivity();
                    new LoginPromptDialogFragment(false).T(activity.getSupportFragmentManager(), "popup_fragment");
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ParamChecks.checkNotNull(obj);
                if (((Boolean) obj).booleanValue()) {
                    androidx.fragment.app.FragmentActivity activity = (ProductActivity) this.fragment.requireActivity();
                    new LoginPromptDialogFragment(true).T(activity.getSupportFragmentManager(), "popup_fragment");
                }
                return Unit.INSTANCE;
            }
            default: {
                String noticeId = (String) obj;
                ParamChecks.checkNotNullParameter("it", noticeId);
                WebLogger webLogger = WebLogger.INSTANCE;
                AuthManager authManager = AuthManager.instance;
                Long userId = AuthManager.userId;
                // signin carries userId, which may be null.
                Pair signinPair = new Pair("signin", userId);
                // purchased and subscribed are whatever the two LiveData d() calls return at click
                // time; these first three pairs match the ones ProductPurchaseHandler sends with
                // click_product.
                Pair purchasedPair = new Pair("purchased", this.fragment.getViewModel().purchasedLiveData.d());
                Pair subscribedPair = new Pair("subscribed", this.fragment.getViewModel().subscribedLiveData.d());
                Pair noticePair = new Pair("notice_id", noticeId);
                webLogger.logEventPairs("click_notice", signinPair, purchasedPair, subscribedPair, noticePair);
                return Unit.INSTANCE;
            }
        }
    }
}
