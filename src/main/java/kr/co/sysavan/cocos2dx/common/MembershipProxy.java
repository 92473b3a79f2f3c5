/*
 * Bridges the game's membership requests to sign-in, profile, purchase and owned-item sync, and
 * reports outcomes back to the game. Most static entry points do little themselves: they build a
 * coroutine or params object and pass it to C_2.r. The first argument is the shared mainScope, or
 * AppConfig.helper for purchase and sync. Results return as MembershipResultJob objects enqueued
 * on SharedGLQueue, carrying a RequestType ordinal as the request code. The three weak launcher
 * references are replaced each time registerMembershipProxyLaunchers runs for an activity.
 */
package kr.co.sysavan.cocos2dx.common;

import kotlinx.coroutines.CoroutineScope;
import B5.C_2;
import kotlinx.coroutines.Job;

import app.calrivio.MembershipResultJob;

import app.bridge.CloseMembershipCoroutine;
import app.bridge.LoginLaunchCoroutine;
import app.bridge.ShowDialogCoroutine;
import app.bridge.ShowProfileCoroutine;
import bridge.SignOutCoroutine;

import app.auth.AuthManager;
import app.auth.UnauthorizedResult;

import membership.MembershipHelper;
import membership.PurchaseCoroutine;
import membership.SyncCoroutine;

import android.app.Activity;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher;
import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.OwnedItemKt;
import kr.co.sysavan.pinkfongid.membership.data.Result;
import kr.co.sysavan.pinkfongid.membership.data.param.PurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams;
import kr.co.sysavan.ssgamelib.SharedGLQueue;
import kr.co.sysavan.sscore.Globals;

import org.cocos2dx.lib.Cocos2dxActivity;

import config.AppConfig;

public final class MembershipProxy {

    /**
     * purchase matches the caller's integer against these ordinals: NONCONSUMABLE is 0, CONSUMABLE
     * 1 and SUBSCRIPTION 2. Reordering the constants changes which product type an integer
     * selects.
     */
    public enum ItemType {
        NONCONSUMABLE,
        CONSUMABLE,
        SUBSCRIPTION;

        private static final kotlin.enums.EnumEntries $ENTRIES = AppConfig.entriesOf(values());

        public static kotlin.enums.EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Only the ordinal reaches the game. For example, CHECK_AUTHORIZED is sent as 1 and GET_OWNED
     * as 10, so inserting or reordering constants changes every code after that point.
     */
    public enum RequestType {
        UNKNOWN,
        CHECK_AUTHORIZED,
        SIGN_UP,
        SIGN_IN,
        SIGN_OUT,
        MY_INFO,
        PURCHASE_INAPP,
        PURCHASE_SUBSCRIPTION,
        RESTORE,
        SYNC_OWNED,
        GET_OWNED;

        private static final kotlin.enums.EnumEntries $ENTRIES = AppConfig.entriesOf(values());

        public static kotlin.enums.EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * A progress overlay. show and dismiss each pass a separate coroutine object, bound to this
     * dialog, to C_2.r with the dialog's own scope, and return the resulting Job.
     */
    public static final class ProgressDlg {
        final Activity activity;
        private final CoroutineScope mainScope;
        /**
         * Package-visible so that ProgressDlgDismissCoroutine can read it and detach it from its
         * parent view.
         */
        RelativeLayout relLayout;

        public ProgressDlg(Activity activity) {
            this.activity = activity;
            this.mainScope = C_2.c();
        }

        public ProgressDlg() {
            this(null, 1, null);
        }

        public ProgressDlg(Activity activity, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // When bit 0 of mask is set, as the no-argument constructor does with mask 1, the
            // activity argument is ignored. The current Globals activity is used instead, and this
            // fails with NullPointerException if there is none.
            this((mask & 1) != 0 ? Objects.requireNonNull(Globals.getActivity()) : activity);
        }

        public final Job show() {
            return C_2.r(mainScope, null, new ShowProgressCoroutine(this, null), 3);
        }

        public final Job dismiss() {
            return C_2.r(mainScope, null, new ProgressDlgDismissCoroutine(this, null), 3);
        }
    }

    public static final MembershipProxy INSTANCE = new MembershipProxy();
    /**
     * Each link constant is opened only through openWebPage, by its own entry method.
     */
    private static final String OpenSourceLicenseURL = "https://fs.studio.example/notices/studio_cocosopensourcelicenses_android_googlemarket";
    private static final String PrivacyEnURL = "https://www.studio.example/en/privacy/";
    private static final String PrivacyKoURL = "https://www.studio.example/ko/privacy/";
    private static final String ServiceURL1 = "https://link.shortlink.example/9403/";
    private static final String ServiceURL2 = "https://link.shortlink.example/9401/";
    private static final String ServiceURL3 = "https://link.shortlink.example/9397/";
    private static final String TermsAndConditionsURL = "https://pid.brand.example/terms?type=terms-and-conditions";
    /**
     * Shared scope passed to C_2.r by the sign-in, sign-up, sign-out, profile, membership page and
     * dialog entry points.
     */
    public static final CoroutineScope mainScope = C_2.c();
    /**
     * These start as empty references, so get() returns null until
     * registerMembershipProxyLaunchers runs. Because they are weak, these static fields alone do
     * not keep the launchers reachable.
     */
    public static WeakReference<PinkfongIDActivityResultLauncher.Login> pidLoginLauncher = new WeakReference<>(null);
    public static WeakReference<PinkfongIDActivityResultLauncher.ShowProfile> pidShowProfileLauncher = new WeakReference<>(null);
    public static WeakReference<MembershipActivityResultLauncher.MembershipPage> membershipPageLauncher = new WeakReference<>(null);

    private MembershipProxy() {
    }

    public final native void nativeSendMembershipResult(int requestType, String state_id, boolean result);

    public final native void nativeSendOwnedItems(int requestType, ArrayList<String> items, boolean result);

    private final native void nativeSetServiceAvailable(boolean available);

    /**
     * The result senders enqueue a MembershipResultJob rather than calling the native methods
     * directly. The string variant passes 1 and the list variant passes 2 as the job's last
     * argument.
     */
    private final void sendMembershipResult(int requestType, String state_id, boolean result) {
        SharedGLQueue.INSTANCE.enqueue(new MembershipResultJob(requestType, state_id, result, 1));
    }

    final void sendOwnedItems(int requestType, ArrayList<String> items, boolean result) {
        SharedGLQueue.INSTANCE.enqueue(new MembershipResultJob(requestType, items, result, 2));
    }

    private final void _signInOrUp(boolean isSignUp) {
        C_2.r(mainScope, null, new LoginLaunchCoroutine(isSignUp, null), 3);
    }

    public final void authenticationResult(UnauthorizedResult unauthorized) {
        AppConfig.ensureReady();
        AuthManager.hasAuthToken();
        AppConfig.ensureReady();
        String email = AuthManager.email;
        // Reports under CHECK_AUTHORIZED using the flag from the given result and the signed-in
        // user's email.
        sendMembershipResult(RequestType.CHECK_AUTHORIZED.ordinal(), email, unauthorized.success);
    }

    public static final void checkAuthorized() {
        AppConfig.ensureReady();
        boolean isSuccess = AuthManager.hasAuthToken();
        AppConfig.ensureReady();
        String email = AuthManager.email;
        // The success flag is always true here. A missing token is signalled by an empty email
        // instead.
        INSTANCE.sendMembershipResult(RequestType.CHECK_AUTHORIZED.ordinal(), !isSuccess ? "" : email, true);
    }

    /**
     * Reports the current owned-items snapshot without syncing. The flattened list is wrapped as a
     * Success, so handleOwnedItem sends it under GET_OWNED (ordinal 10) with result true.
     */
    private static final void getOwnedItems() {
        Result.Companion companion = Result.Companion;
        MembershipHelper helper = AppConfig.helper;
        Result.Success result = Result.Companion.createSuccess(companion, OwnedItemKt.flattenOwnedItems(helper.ownedItems.getValue()));
        INSTANCE.handleOwnedItem(RequestType.GET_OWNED, result);
    }

    /**
     * A Success copies its data into a new ArrayList and reports true. An Error reports an empty
     * list and false. Any other Result subtype sends nothing, so the game gets no reply.
     */
    final void handleOwnedItem(RequestType type, Result<? extends List<String>> result) {
        if (result instanceof Result.Success) {
            sendOwnedItems(type.ordinal(), new ArrayList<>((Collection) ((Result.Success) result).getData()), true);
        } else if (result instanceof Result.Error) {
            sendOwnedItems(type.ordinal(), new ArrayList<>(), false);
        }
    }

    public static final void membershipPage() {
        C_2.r(mainScope, null, new CloseMembershipCoroutine(2, null), 3);
    }

    private static final void moreApps() {
        C_2.r(mainScope, null, new ShowDialogCoroutine(2, null), 3);
    }

    public static final void myInfo() {
        C_2.r(mainScope, null, new ShowProfileCoroutine(2, null), 3);
    }

    public static final void openServiceAgree1() {
        openWebPage(ServiceURL1);
    }

    public static final void openServiceAgree2() {
        openWebPage(ServiceURL2);
    }

    public static final void openServiceAgree3() {
        openWebPage(ServiceURL3);
    }

    public static final void openSourceLicense() {
        openWebPage(OpenSourceLicenseURL);
    }

    /**
     * A null URL is ignored. Otherwise the string is parsed into a Uri and passed on with fixed
     * extra arguments.
     */
    private static final void openWebPage(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            com.bumptech.glide.f_2.s(uri, null, false, 7);
        }
    }

    public static final void privacyEn() {
        openWebPage(PrivacyEnURL);
    }

    public static final void privacyKo() {
        openWebPage(PrivacyKoURL);
    }

    public static final void purchase(int iItemType, String productId) {
        // Any value other than 0 or 1 falls through to SUBSCRIPTION. For example, iItemType 2 and
        // iItemType 7 both select a subscription purchase.
        ItemType itemType = ItemType.NONCONSUMABLE;
        if (iItemType != itemType.ordinal()) {
            itemType = ItemType.CONSUMABLE;
            if (iItemType != itemType.ordinal()) {
                itemType = ItemType.SUBSCRIPTION;
            }
        }
        Activity activity = Globals.getActivity();
        // With no current activity the request is dropped: no handler is created and no result is
        // sent.
        if (activity != null) {
            PurchaseResultHandler futureResultHandler = new PurchaseResultHandler(itemType);
            Market market = Market.current();
            PurchaseParams purchaseParamsCreate;
            switch (market) {
                case GOOGLE_PLAY:
                    switch (itemType) {
                        case NONCONSUMABLE:
                        // On this market, consumable and non-consumable items both use the
                        // NonConsume params. Only SUBSCRIPTION reaches the Subs builder.
                        case CONSUMABLE: {
                            PurchaseParams.Google.NonConsume.Builder builder = new PurchaseParams.Google.NonConsume.Builder(activity);
                            builder.setProduct(productId);
                            builder.setCallback(futureResultHandler);
                            purchaseParamsCreate = new PurchaseParams.Google.NonConsume(builder);
                            break;
                        }
                        default: {
                            PurchaseParams.Google.Subs.Builder builder2 = new PurchaseParams.Google.Subs.Builder(activity);
                            builder2.setProduct(productId);
                            builder2.setCallback(futureResultHandler);
                            purchaseParamsCreate = new PurchaseParams.Google.Subs(builder2);
                            break;
                        }
                    }
                    break;
                // This market takes the product id and handler directly, with no split by item
                // type.
                case AMAZON:
                    purchaseParamsCreate = new PurchaseParams.Amazon(productId, futureResultHandler);
                    break;
                default:
                    throw new IllegalStateException("Market not found when initialize membership remote");
            }
            MembershipHelper helper = AppConfig.helper;
            // The purchase coroutine is passed to C_2.r with the helper itself as the first
            // argument, unlike the entry points that use mainScope.
            C_2.r(helper, null, new PurchaseCoroutine(helper, purchaseParamsCreate, null), 3);
        }
    }

    private static final void restore(boolean showProgress) {
        Cocos2dxActivity runningActivity = Cocos2dxActivity.getActivity();
        // The dialog is built only when a Cocos2dxActivity is running, and shown only if
        // showProgress is also true. The handler gets both values, so it can receive a null
        // dialog.
        ProgressDlg progressDlg = runningActivity != null ? new ProgressDlg(runningActivity) : null;
        SyncParams.Builder restoreBuilder = new SyncParams.Builder();
        restoreBuilder.setCallback(new RestoreResultHandler(showProgress, progressDlg));
        SyncParams paramsRestore = new SyncParams(restoreBuilder);
        if (showProgress && progressDlg != null) {
            progressDlg.show();
        }
        MembershipHelper helper = AppConfig.helper;
        C_2.r(helper, null, new SyncCoroutine(helper, paramsRestore, null), 3);
    }

    public static final void signIn() {
        // Sign-in and sign-up share one path and differ only in the flag passed to
        // LoginLaunchCoroutine: false here, true in signUp.
        INSTANCE._signInOrUp(false);
    }

    public static final void signOut() {
        C_2.r(mainScope, null, new SignOutCoroutine(2, null), 3);
    }

    public static final void signUp() {
        INSTANCE._signInOrUp(true);
    }

    public static final void syncOwnedItems(boolean showProgress) {
        Cocos2dxActivity runningActivity = Cocos2dxActivity.getActivity();
        // Same flow as restore, except that the callback is a SyncResultHandler. With showProgress
        // false, the dialog is still built and handed to the handler but never shown here.
        ProgressDlg progressDlg = runningActivity != null ? new ProgressDlg(runningActivity) : null;
        SyncParams.Builder syncOwnedParamsBuilder = new SyncParams.Builder();
        syncOwnedParamsBuilder.setCallback(new SyncResultHandler(showProgress, progressDlg));
        SyncParams paramsSync = new SyncParams(syncOwnedParamsBuilder);
        if (showProgress && progressDlg != null) {
            progressDlg.show();
        }
        MembershipHelper helper = AppConfig.helper;
        C_2.r(helper, null, new SyncCoroutine(helper, paramsSync, null), 3);
    }

    public static final void termsAndConditions() {
        openWebPage(TermsAndConditionsURL);
    }

    /**
     * Each call creates all three launchers on this activity's result registry and overwrites the
     * static references. The most recently registered activity's launchers are the ones that
     * remain reachable through those fields.
     */
    public final void registerMembershipProxyLaunchers(AppCompatActivity activity) {
        androidx.activity.result.ActivityResultRegistry activityResultRegistry = activity.getActivityResultRegistry();
        PinkfongIDActivityResultLauncher.Login login = new PinkfongIDActivityResultLauncher.Login(activityResultRegistry);
        login.register(activity);
        pidLoginLauncher = new WeakReference<>(login);
        androidx.activity.result.ActivityResultRegistry activityResultRegistry2 = activity.getActivityResultRegistry();
        PinkfongIDActivityResultLauncher.ShowProfile showProfile = new PinkfongIDActivityResultLauncher.ShowProfile(activityResultRegistry2);
        showProfile.register(activity);
        pidShowProfileLauncher = new WeakReference<>(showProfile);
        androidx.activity.result.ActivityResultRegistry activityResultRegistry3 = activity.getActivityResultRegistry();
        MembershipActivityResultLauncher.MembershipPage membership = new MembershipActivityResultLauncher.MembershipPage(activityResultRegistry3);
        membership.register(activity);
        membershipPageLauncher = new WeakReference<>(membership);
    }
}
