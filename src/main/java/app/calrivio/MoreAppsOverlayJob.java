/*
 * Builds a more-apps view on top of an Activity and then announces entry on the main scope. Only
 * mode 2 is handled. invoke casts the payload to the Activity, wires kids-lock, key and close
 * handlers into the view, and adds it to the activity's content layout. It then launches a
 * coroutine that calls MoreAppsEnteredNotifier. Any other mode throws.
 */
package app.calrivio;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import app.ads.RemoteConfigListener;
import kotlin.Lazy;
import kotlin.Unit;
import app.callbacks.MoreAppsCallback;
import coroutines.CoroutineLauncher;
import app.display.compat.MoreAppsCloseHandler;
import kotlin.jvm.functions.Function0;
import app.moreapps.MembershipLoggers;
import app.moreapps.MoreAppsKeyListener;
import app.moreapps.MoreAppsView;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import app.bridge.MoreAppsEnteredNotifier;
import text.StringUtils;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.MarketLauncher;
import kr.co.sysavan.sscore.TaggedLogger;

// The more-apps overlay (MultiTaskJob mode 2), split out of the merged class; MembershipProxy.moreApps starts it after the kids lock.
public final class MoreAppsOverlayJob extends Lambda implements Function0 {
    public final int mode;
    public final Object payload;

    public MoreAppsOverlayJob(Object payload, int mode) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 2:
                // Opens the more-apps view with referrer parameters added to its start URL.
                Activity activity = (Activity) this.payload;
                // The membership page must already be set in the launcher; checkNotNull throws if
                // it is null, before any view is created.
                MembershipActivityResultLauncher.MembershipPage membershipPage = (MembershipActivityResultLauncher.MembershipPage) MembershipProxy.membershipPageLauncher.get();
                ParamChecks.checkNotNull(membershipPage);
                String startUrl = MoreAppsStartUrl.build();
                MoreAppsKidsLock remoteConfigListener = new MoreAppsKidsLock(activity);
                MoreAppsCallback moreAppsCallback = new MoreAppsCallback(8, membershipPage, null);
                TaggedLogger moreAppsLogger = MembershipLoggers.logger;
                MoreAppsView moreAppsView = new MoreAppsView(activity);
                moreAppsView.setStartUrl(startUrl);
                // The view must be focusable and hold focus for its OnKeyListener to receive key
                // events.
                moreAppsView.setFocusableInTouchMode(true);
                moreAppsView.setFocusable(true);
                moreAppsView.requestFocus();
                moreAppsView.setShowKidsLockDelegate(remoteConfigListener);
                moreAppsView.setOnKeyListener(new MoreAppsKeyListener(moreAppsView));
                moreAppsView.setOnCloseMoreAppsHandler(new MoreAppsCloseHandler(moreAppsCallback, 17));
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(moreAppsView);
                // The entry notice is launched only after the view has been added, on
                // MembershipProxy.mainScope, so invoke returns without waiting for it.
                CoroutineLauncher.launch(MembershipProxy.mainScope, null, (s, c) -> MoreAppsEnteredNotifier.INSTANCE.invoke((kotlin.coroutines.Continuation) c), 3);
                return Unit.INSTANCE;
            default:
                // Any mode other than 2 is rejected, with the mode in the message.
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
