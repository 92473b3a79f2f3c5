/*
 * Bundles the no-argument actions of ProductFragment into one Function0, with caseIndex choosing
 * the branch. Cases 0, 1, 5, 7 and 8 read a string resource and pass it to c_2.r, together with
 * the fragment's context if it is an Activity or null otherwise. Cases 2 and 3 show dialogs on the
 * activity's fragment manager, case 4 counts taps in the fragment's ClickGuard, and case 6 calls
 * restoreItems. Cases 9 and 10, and the default used with 11, return the activity's
 * ViewModelStore, creation extras and factory; every other case returns Unit.
 */
package app.membership.ui2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.R;
import app.membership.ui.ClickGuard;
import app.membership.ui.HiddenFragmentHost;

import java.util.List;

import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import kotlin.Unit;

import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.sscore.LogHelper;
import kr.co.sysavan.sscore.LogLevel;
import kr.co.sysavan.sscore.TaggedLogger;

public final class FragmentActionCallback extends Lambda implements Function0 {
    /**
     * ProductFragment uses 0 to 8 for the adapter's actions and 9 to 11 for the view-model
     * producers.
     */
    public final int caseIndex;
    public final ProductFragment fragment;

    public FragmentActionCallback(ProductFragment fragment, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override // functions.Action
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ProductFragment productFragment = this.fragment;
        switch (this.caseIndex) {
            case 0: {
                String url = productFragment.m(R.string.terms_member);
                ParamChecks.checkNotNullExpressionValue("getString(...)", url);
                Context context = productFragment.j();
                com.bumptech.glide.c_2.r(context instanceof Activity ? (Activity) context : null, url);
                return unit;
            }
            case 1: {
                String url = productFragment.m(R.string.privacy_policy);
                ParamChecks.checkNotNullExpressionValue("getString(...)", url);
                Context context = productFragment.j();
                com.bumptech.glide.c_2.r(context instanceof Activity ? (Activity) context : null, url);
                return unit;
            }
            case 2: {
                androidx.fragment.app.FragmentActivity activity = (ProductActivity) productFragment.requireActivity();
                SingletonSupplier defaultSource = SingletonSupplier.defaultSource;
                // Builds an AppVersionPopupFragment from 0 and the shared
                // SingletonSupplier.defaultSource, then passes the activity's fragment manager and
                // the tag popup_fragment to T. The cast to ProductActivity throws
                // ClassCastException if the fragment sits in any other activity.
                new AppVersionPopupFragment(0, defaultSource).T(activity.getSupportFragmentManager(), "popup_fragment");
                return unit;
            }
            case 3: {
                List list = (List) productFragment.getViewModel().imageUrlsLiveData.d();
                // Nothing is shown while imageUrlsLiveData.d() returns null, but an empty list
                // still opens the dialog. The list is serialized with Gson into one JSON string
                // under the imageUrls key.
                if (list != null) {
                    androidx.fragment.app.FragmentActivity activity = (ProductActivity) productFragment.requireActivity();
                    ImageSliderDialogFragment imageSliderDialogFragment = new ImageSliderDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUrls", new com.google.gson.Gson().toJson(list));
                    imageSliderDialogFragment.O(bundle);
                    imageSliderDialogFragment.T(activity.getSupportFragmentManager(), "popup_fragment");
                }
                return unit;
            }
            case 4: {
                // Hidden entry: repeated taps within 5 seconds open the hidden screen.
                ClickGuard clickGuard = productFragment.clickGuard;
                clickGuard.getClass();
                // clickTime is stamped before any branch, so every comparison below uses this
                // tap's time.
                clickGuard.clickTime = System.currentTimeMillis();
                // Each log call is wrapped so that a Throwable from logging becomes a discarded
                // failure value and the tap counting still runs.
                try {
                    LogLevel logLevel = TaggedLogger.defaultLevel;
                    LogHelper.getLogger("Membership").debug("[Hidden] Click time " + clickGuard.clickTime, null);
                } catch (Throwable e) {
                    kotlin.ResultKt.createFailure(e);
                }
                // Worked trace: tap 1 finds tryCount 0, sets it to 1 and starts the window at its
                // own time. Taps 2 to 10 land within 5000 ms, raise the count and log access
                // false. Tap 11 sees the old count 10, resets the count to 0 and opens the hidden
                // fragment. So eleven taps within five seconds of the first are needed.
                int tryCount = clickGuard.tryCount;
                if (tryCount == 0) {
                    int nextCount = tryCount + 1;
                    clickGuard.tryCount = nextCount;
                    clickGuard.attemptTime = clickGuard.clickTime;
                    try {
                        LogLevel logLevel = TaggedLogger.defaultLevel;
                        LogHelper.getLogger("Membership").debug("[Hidden] Attempt time " + clickGuard.attemptTime, null);
                    } catch (Throwable e) {
                        kotlin.ResultKt.createFailure(e);
                    }
                } else if (clickGuard.clickTime - clickGuard.attemptTime > 5000L) {
                    try {
                        LogLevel logLevel = TaggedLogger.defaultLevel;
                        LogHelper.getLogger("Membership").debug("[Hidden] " + (clickGuard.clickTime - clickGuard.attemptTime) + " is greater than 5000", null);
                    } catch (Throwable e) {
                        kotlin.ResultKt.createFailure(e);
                    }
                    // A tap more than 5000 ms after the window start resets attemptTime to -1 and
                    // the count to 0 without starting a new window; the next tap starts one.
                    clickGuard.attemptTime = -1L;
                    clickGuard.tryCount = 0;
                } else {
                    clickGuard.tryCount = tryCount + 1;
                    if (tryCount < 10) {
                        try {
                            LogLevel logLevel = TaggedLogger.defaultLevel;
                            LogHelper.getLogger("Membership").debug("[Hidden] try count " + (clickGuard.tryCount - 1) + ". access false", null);
                        } catch (Throwable e) {
                            kotlin.ResultKt.createFailure(e);
                        }
                    } else {
                        try {
                            LogLevel logLevel = TaggedLogger.defaultLevel;
                            LogHelper.getLogger("Membership").debug("[Hidden] try count " + clickGuard.tryCount + ". access true", null);
                        } catch (Throwable e) {
                            kotlin.ResultKt.createFailure(e);
                        }
                        // After success, attemptTime keeps its old value, but with the count back
                        // at 0 the next tap overwrites it and starts a fresh window.
                        clickGuard.tryCount = 0;
                        androidx.fragment.app.FragmentActivity activity = productFragment.requireActivity();
                        // If the hosting activity does not implement HiddenFragmentHost, the count
                        // is still reset and nothing opens.
                        HiddenFragmentHost hiddenFragmentHost = activity instanceof HiddenFragmentHost ? (HiddenFragmentHost) activity : null;
                        if (hiddenFragmentHost != null) {
                            hiddenFragmentHost.showHiddenFragment();
                        }
                    }
                }
                return unit;
            }
            case 5: {
                String url = productFragment.m(R.string.FAQ);
                ParamChecks.checkNotNullExpressionValue("getString(...)", url);
                Context context = productFragment.j();
                com.bumptech.glide.c_2.r(context instanceof Activity ? (Activity) context : null, url);
                return unit;
            }
            case 6:
                productFragment.getViewModel().restoreItems();
                return unit;
            case 7: {
                String url = productFragment.m(R.string.faq_membership_agreement1);
                ParamChecks.checkNotNullExpressionValue("getString(...)", url);
                Context context = productFragment.j();
                com.bumptech.glide.c_2.r(context instanceof Activity ? (Activity) context : null, url);
                return unit;
            }
            case 8: {
                String url = productFragment.m(R.string.email_subject);
                ParamChecks.checkNotNullExpressionValue("getString(...)", url);
                Context context = productFragment.j();
                com.bumptech.glide.c_2.r(context instanceof Activity ? (Activity) context : null, url);
                return unit;
            }
            case 9: {
                ViewModelStore viewModelStore = productFragment.requireActivity().getViewModelStore();
                ParamChecks.checkNotNullExpressionValue("requireActivity().viewModelStore", viewModelStore);
                // Cases 9 to 11 return objects rather than Unit. ProductFragment's ViewModelLazy
                // calls them for the activity's store, extras and factory, so PurchaseViewModel is
                // scoped to the activity, not to the fragment.
                return viewModelStore;
            }
            case 10: {
                CreationExtras defaultViewModelCreationExtras = productFragment.requireActivity().getDefaultViewModelCreationExtras();
                ParamChecks.checkNotNullExpressionValue("requireActivity().defaultViewModelCreationExtras", defaultViewModelCreationExtras);
                return defaultViewModelCreationExtras;
            }
            default: {
                ViewModelProvider.Factory defaultViewModelProviderFactory = productFragment.requireActivity().getDefaultViewModelProviderFactory();
                ParamChecks.checkNotNullExpressionValue("requireActivity().defaultViewModelProviderFactory", defaultViewModelProviderFactory);
                return defaultViewModelProviderFactory;
            }
        }
    }
}
