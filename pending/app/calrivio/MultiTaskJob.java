package app.calrivio;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.File;
import java.util.Set;

import app.actions.ActionRunnable;
import app.ads.RemoteConfigListener;
import kotlin.Lazy;
import kotlin.Unit;
import app.callbacks.MoreAppsCallback;
import coroutines.CoroutineLauncher;
import app.display.compat.ActionHandler;
import kotlin.jvm.functions.Function0;
import app.moreapps.MembershipLoggers;
import app.moreapps.MoreAppsKeyListener;
import app.moreapps.MoreAppsTask;
import app.moreapps.MoreAppsView;
import app.patcher.DownloadElement;
import app.patcher.ListData;
import app.permission.ui.PermissionDialog;
import kotlin.jvm.internal.Lambda;
import checks.ParamChecks;
import app.bridge.DeferredActionTask;
import app.bridge.MoreAppsEnteredNotifier;
import text.StringUtils;
import app.widget.DialogWrapper;

import coroutines.DataStoreFile;

import kr.co.sysavan.SSGamePatcher;
import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.cocos2dx.common.MembershipProxy;
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper;
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher$MembershipPage;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.DisplayUtils;
import kr.co.sysavan.sscore.MarketLauncher;
import kr.co.sysavan.sscore.TaggedLogger;

// Runs one of several deferred actions on its payload, selected by mode.
public final class MultiTaskJob extends Lambda implements Function0 {
    public final int mode;
    public final Object payload;

    public MultiTaskJob(Object payload, int mode) {
        super(0);
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // The payload type must match the mode, or its cast throws ClassCastException. Modes 0, 5,
        // 6, 7 and 10 return a value. The rest return Unit.
        switch (this.mode) {
            case 0:
                // The JSON is passed as text, and the patcher's result is returned.
                String downloadListString = ((ListData) this.payload).jsonData.toString();
                ParamChecks.checkNotNullExpressionValue("toString(...)", downloadListString);
                return SSGamePatcher.onCheckToBeUpdatedFile(downloadListString);
            case 1:
                CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete((String) this.payload, 2);
                return Unit.INSTANCE;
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
            case 3:
                ((MoreAppsTask) this.payload).run();
                return Unit.INSTANCE;
            case 4:
                ((ActionRunnable) this.payload).run();
                return Unit.INSTANCE;
            case 5:
                {
                    // Mode 5 claims the file's absolute path in a process-wide set.
                    File file = (File) ((DataStoreFile) this.payload).producePath.run();
                    String absolutePath = file.getAbsolutePath();
                    // The check and the add happen under one lock, so two concurrent claims on the
                    // same path cannot both pass.
                    synchronized (DataStoreFile.activeFilesLock) {
                        Set activeFiles = DataStoreFile.activeFiles;
                        // A second claim on a path that is still registered throws. This code only
                        // adds paths.
                        if (activeFiles.contains(absolutePath)) {
                            String message = "There are multiple DataStores active for the same file: " + file
                                    + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                            throw new IllegalStateException(message.toString());
                        }
                        ParamChecks.checkNotNullExpressionValue("it", absolutePath);
                        activeFiles.add(absolutePath);
                    }
                    return file;
                }
            case 6:
                {
                    File file = (File) ((DeferredActionTask) this.payload).invoke();
                    String name = file.getName();
                    ParamChecks.checkNotNullExpressionValue("getName(...)", name);
                    // The text after the last dot must be exactly "preferences_pb". Example:
                    // "settings.preferences_pb" passes, and "settings.pb" throws.
                    if (!StringUtils.substringAfterLastDot(name, "").equals("preferences_pb")) {
                        String message = "File extension for file: " + file
                                + " does not match required extension for Preferences file: preferences_pb";
                        throw new IllegalStateException(message.toString());
                    }
                    return file;
                }
            case 7:
                return Z_2.g((ViewModelStoreOwner) this.payload);
            case 8:
                ((ExoPlayerHelper) this.payload).player.R();
                return Unit.INSTANCE;
            case 9:
                ((DialogWrapper) this.payload).show();
                return Unit.INSTANCE;
            case 10:
                return DisplayUtils.upgradeToHttps(((DownloadElement) this.payload).url);
            // Every mode above 10, and any negative mode, lands here.
            default:
                PermissionDialog.dismiss((PermissionDialog) this.payload);
                return Unit.INSTANCE;
        }
    }
}
