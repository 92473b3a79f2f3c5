package app.calrivio;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import app.ads.RemoteConfigListener;
import kotlin.Lazy;
import kotlin.Unit;
import app.callbacks.MoreAppsCallback;
import coroutines.CoroutineLauncher;
import app.display.compat.ActionHandler;
import kotlin.jvm.functions.Function0;
import app.moreapps.MembershipLoggers;
import app.moreapps.MoreAppsKeyListener;
import app.moreapps.MoreAppsView;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import app.bridge.MoreAppsEnteredNotifier;
import text.StringUtils;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.MarketLauncher;
import kr.co.sysavan.sscore.TaggedLogger;

// The more-apps overlay (MultiTaskJob mode 2), split out of the merged class: it waits for the ads/login/membership UI classes.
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
                MembershipActivityResultLauncher$MembershipPage membershipPage = (MembershipActivityResultLauncher$MembershipPage) MembershipProxy.membershipPageLauncher.get();
                // Checked before any view is created.
                ParamChecks.checkNotNull(membershipPage);
                String baseUrl = com.bumptech.glide.d_2.m() ? "https://moreapps-test.example/" : "https://moreapps.example/";
                RemoteConfigListener remoteConfigListener = new RemoteConfigListener(activity, false);
                MoreAppsCallback moreAppsCallback = new MoreAppsCallback(8, membershipPage, null);
                TaggedLogger moreAppsLogger = MembershipLoggers.logger;
                MoreAppsView moreAppsView = new MoreAppsView(activity);
                String pkgName = AppContextHolder.getApplication().getPackageName();
                ParamChecks.checkNotNullExpressionValue("pkgName", pkgName);
                // Strips the 17-character prefix and then the 21-character suffix. Example:
                // "kr.co.sysavan.foo_android_googlemarket" becomes "foo", which gives
                // "app_foo".
                if (StringUtils.startsWith(pkgName, "kr.co.sysavan.")) {
                    pkgName = pkgName.substring(17);
                    ParamChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", pkgName);
                }
                if (pkgName.endsWith("_android_googlemarket")) {
                    pkgName = pkgName.substring(0, pkgName.length() - 21);
                    ParamChecks.checkNotNullExpressionValue("this as java.lang.String…ing(startIndex, endIndex)", pkgName);
                }
                String utmSource = "app_".concat(pkgName);
                ParamChecks.checkNotNullParameter("<set-?>", utmSource);
                Lazy marketLogger = MarketLauncher.MARKET_LOGGER;
                String utmMedium = "app_".concat(MarketLauncher.currentMarket().market);
                ParamChecks.checkNotNullParameter("<set-?>", utmMedium);
                Uri srcUri = Uri.parse(baseUrl);
                ParamChecks.checkNotNullExpressionValue("parse(this)", srcUri);
                Uri.Builder builder = srcUri.buildUpon();
                if (StringUtils.isBlank(utmSource)) {
                    String pkgName2 = AppContextHolder.getApplication().getPackageName();
                    ParamChecks.checkNotNullExpressionValue("pkgName", pkgName2);
                    if (StringUtils.startsWith(pkgName2, "kr.co.sysavan.")) {
                        pkgName2 = pkgName2.substring(17);
                        ParamChecks.checkNotNullExpressionValue("this as java.lang.String).substring(startIndex)", pkgName2);
                    }
                    if (pkgName2.endsWith("_android_googlemarket")) {
                        pkgName2 = pkgName2.substring(0, pkgName2.length() - 21);
                        ParamChecks.checkNotNullExpressionValue("this as java.lang.String…ing(startIndex, endIndex)", pkgName2);
                    }
                    utmSource = "app_".concat(pkgName2);
                }
                builder.appendQueryParameter("utm_source", utmSource);
                if (utmMedium.length() > 0) {
                    builder.appendQueryParameter("utm_medium", utmMedium);
                }
                Uri referrerUri = builder.build();
                ParamChecks.checkNotNullExpressionValue("srcUri.buildUpon().apply…gn)\n            }.build()", referrerUri);
                String startUrl = referrerUri.toString();
                ParamChecks.checkNotNullExpressionValue("params.uriAddedReferrer(url.toUri()).toString()", startUrl);
                moreAppsView.setStartUrl(startUrl);
                // The view needs focus so the key listener set below receives key events.
                moreAppsView.setFocusableInTouchMode(true);
                moreAppsView.setFocusable(true);
                moreAppsView.requestFocus();
                moreAppsView.setShowKidsLockDelegate(remoteConfigListener);
                moreAppsView.setOnKeyListener(new MoreAppsKeyListener(moreAppsView));
                moreAppsView.setOnCloseMoreAppsHandler(new ActionHandler(moreAppsCallback, 17));
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(moreAppsView);
                // Runs only after the view has been added to the content root.
                CoroutineLauncher.launch(MembershipProxy.mainScope, null, new MoreAppsEnteredNotifier(2, null), 3);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("mode " + this.mode);
        }
    }
}
