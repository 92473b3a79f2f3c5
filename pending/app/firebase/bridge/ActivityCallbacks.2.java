/*
 * Routes activity lifecycle events by a fixed mode: mode 0 keeps a set of launch intents and runs
 * conversion tracking once per intent, and every other mode casts the target to a
 * MeasurementHolder and forwards each event to the AppMeasurementImpl's ScreenTracker,
 * EngagementTracker and SessionTracker. Most measurement work is handed to the implementation's
 * TaskExecutor as task objects, stamped with SystemClock.elapsedRealtime read on the callback
 * thread. currentActivity, resumed and paused change only under screenTracker.lock, while
 * currentScreen and previousScreen are set outside it. Conversion tracking reads a nested
 * analytics bundle from notification extras and, when flagged, dispatches a _cmp campaign event
 * through the EventRelay.
 */
package app.firebase.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.y1_2;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m3_2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import analytics.AnalyticsInterop;
import analytics.EventRelay;
import app.display.compat.DelayedIntentTask;
import app.styles.ReferrerTask;
import components.ComponentRegistry;
import connector.EventNameChecker;
import kr.co.sysavan.sscore.Globals;
import kr.co.sysavan.sscore.TaggedLogger;
import measurement.ScreenTask;
import measurement.ScreenTracker;
import measurement.MeasurementLogger;
import measurement.EngagementTask;
import measurement.EngagementTracker;
import measurement.TaskExecutor;
import measurement.AppMeasurementImpl;
import measurement.MeasurementHolder;
import measurement.ScreenInfo;
import measurement.MeasurementConfig;
import measurement.ConfigFlag;
import measurement.ConfigFlags;
import measurement.SessionTask;
import measurement.SessionTracker;
import checks.ParamChecks;
import text.StringUtils;

// Piece 2 of ActivityCallbacks: modes 0 and 2 (notification opens, measurement) stay out of the
// build; mode 1 and the (int mode) constructor are built in src/main/java.
/**
 * Lifecycle callbacks with three modes: 0 tracks notification-open intents,
 * 1 logs lifecycle events and remembers the current activity, 2 forwards events to measurement.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Chooses the branch in every callback: 0 selects the intent-tracking case, and any other
     * value falls to the measurement default.
     */
    public final int mode;
    /**
     * Holds a Set of intents in mode 0 and a MeasurementHolder otherwise; each callback casts it
     * according to mode, so a mode paired with the wrong kind of target fails with
     * ClassCastException.
     */
    public Object target;

    /**
     * Mode 2 lands in every switch's default branch, so all events from this instance go to the
     * holder's AppMeasurementImpl.
     */
    public ActivityCallbacks(MeasurementHolder measurement) {
        this.mode = 2;
        this.target = measurement;
    }

    /**
     * Static, so it needs no instance; it does nothing unless the intent's extras hold a bundle
     * under gcm.n.analytics_data whose google.c.a.e is "1".
     */
    public static void trackConversionIntent(Intent intent) {
        Bundle bundle;
        try {
            Bundle extras = intent.getExtras();
            bundle = extras != null ? extras.getBundle("gcm.n.analytics_data") : null;
        } catch (RuntimeException e) {
            Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", e);
            bundle = null;
        }
        // A null bundle short-circuits to false, so only a bundle whose google.c.a.e is exactly
        // "1" continues; "true" or "01" would not match.
        if (bundle == null ? false : "1".equals(bundle.getString("google.c.a.e"))) {
            if (bundle != null) {
                // google.c.a.tc equal to "1" selects conversion tracking; any other value,
                // including a missing key, only logs at DEBUG level.
                if ("1".equals(bundle.getString("google.c.a.tc"))) {
                    // A null result means no analytics interop is registered, which leads to the
                    // warning branch below.
                    AnalyticsInterop analyticsInterop = (AnalyticsInterop) ComponentRegistry.getInstance().get(AnalyticsInterop.class);
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event");
                    }
                    if (analyticsInterop != null) {
                        // The campaign id is null when google.c.a.c_id is absent; it is still used
                        // both as the user-property value and as the campaign of the _cmp event.
                        String string = bundle.getString("google.c.a.c_id");
                        // The interop must be an EventRelay; any other implementation raises
                        // ClassCastException here.
                        EventRelay eventRelay = (EventRelay) analyticsInterop;
                        // The _ln step runs only when both the fcm origin and that property pass
                        // EventNameChecker; the _cmp event below is dispatched regardless of this
                        // check.
                        if (EventNameChecker.isValidOrigin("fcm") && EventNameChecker.isUserPropertyAllowed("fcm", "_ln")) {
                            i0_2 eventDispatcher = (i0_2) eventRelay.analytics.client;
                            // getClass() serves only as a null check here and throws
                            // NullPointerException if the client is null.
                            eventDispatcher.getClass();
                            eventDispatcher.b(new U_2(eventDispatcher, "fcm", "_ln", string, 2));
                        }
                        // Campaign parameters: source Firebase, medium notification, and the c_id
                        // value as campaign.
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("source", "Firebase");
                        bundle2.putString("medium", "notification");
                        bundle2.putString("campaign", string);
                        eventRelay.dispatchEvent("fcm", "_cmp", bundle2);
                    } else {
                        Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing");
                    }
                } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property");
                }
            }
            // Runs whenever google.c.a.e is "1", whether conversion tracking ran or was skipped,
            // with the same non-null bundle and the name _no.
            com.bumptech.glide.f_2.v(bundle, "_no");
        }
    }

    private final void onCreatedHook(Activity activity) {
    }

    private final void onDestroyedHook(Activity activity) {
    }

    private final void onSaveStateHook(Activity activity, Bundle bundle) {
    }

    private final void onPausedHook(Activity activity) {
    }

    private final void onResumedHook(Activity activity) {
    }

    private final void onStartedHook(Activity activity) {
    }

    private final void onStoppedHook(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                Intent intent = activity.getIntent();
                if (intent == null) {
                    return;
                }
                // Set.add returns false for an intent already present, so one intent is tracked
                // once even if its activity is created again, until onActivityPaused removes it
                // for a finishing activity.
                if (((Set) this.target).add(intent)) {
                    // Older platforms handle the intent on the next main-loop pass
                    if (Build.VERSION.SDK_INT <= 25) {
                        new Handler(Looper.getMainLooper()).post(new DelayedIntentTask(11, this, intent));
                        return;
                    }
                    // API 26 and above track synchronously inside onActivityCreated.
                    trackConversionIntent(intent);
                    return;
                }
                return;
            default:
                // Serves every mode other than 0; the target must be a MeasurementHolder whose
                // measurement is an AppMeasurementImpl.
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) ((MeasurementHolder) this.target).measurement;
                // A RuntimeException anywhere in the referrer handling is logged at error level
                // instead of escaping into the activity's creation, and the finally block still
                // hands the activity to the ScreenTracker.
                try {
                    MeasurementLogger logger = appMeasurementImpl.logger;
                    AppMeasurementImpl.requireInitialized(logger);
                    logger.verbose.log("onActivityCreated");
                    Intent launchIntent = activity.getIntent();
                    if (launchIntent != null) {
                        Uri data = null;
                        m3_2 measurementService = (m3_2) l3_2.q.p.b();
                        measurementService.getClass();
                        MeasurementConfig measurementConfig = appMeasurementImpl.config;
                        ConfigFlag configFlag = ConfigFlags.referralUrlFallback;
                        // With the referralUrlFallback flag off, the intent data is used as is,
                        // even when it is missing or not hierarchical.
                        if (!measurementConfig.isEnabled(null, configFlag)) {
                            data = launchIntent.getData();
                        } else {
                            data = launchIntent.getData();
                            // Fall back to the Play Store referral URL when the intent carries no usable data
                            if (data == null || !data.isHierarchical()) {
                                // Example: a launch with no data URI but a non-empty
                                // com.android.vending.referral_url extra uses that URL, parsed, as
                                // the data; an empty or absent extra leaves data unchanged.
                                Bundle extras = launchIntent.getExtras();
                                if (extras != null) {
                                    String string = extras.getString("com.android.vending.referral_url");
                                    if (!TextUtils.isEmpty(string)) {
                                        data = Uri.parse(string);
                                    }
                                }
                            }
                        }
                        // Only hierarchical URIs can carry query parameters, so opaque or missing
                        // data skips referrer handling entirely.
                        if (data != null && data.isHierarchical()) {
                            AppMeasurementImpl.requireUtilsInitialized(appMeasurementImpl.utils);
                            String referrerName = launchIntent.getStringExtra("android.intent.extra.REFERRER_NAME");
                            String source = (!"android-app://com.google.android.googlequicksearchbox/https/www.google.com".equals(referrerName) && !"https://www.google.com".equals(referrerName) && !"android-app://com.google.appcrawler".equals(referrerName)) ? "auto" : "gs";
                            // Null when the URI has no referrer parameter; it is passed on
                            // unchanged.
                            String queryParameter = data.getQueryParameter("referrer");
                            // A null saved-state bundle means the activity starts fresh rather
                            // than being recreated, which the ReferrerTask receives as freshStart.
                            boolean freshStart = bundle == null;
                            TaskExecutor taskExecutor = appMeasurementImpl.executor;
                            AppMeasurementImpl.requireInitialized(taskExecutor);
                            // Referrer processing is queued on the measurement executor rather
                            // than done inside the callback.
                            taskExecutor.execute(new ReferrerTask(this, freshStart, data, source, queryParameter));
                        }
                    }
                    return;
                } catch (RuntimeException e) {
                    MeasurementLogger logger = appMeasurementImpl.logger;
                    AppMeasurementImpl.requireInitialized(logger);
                    logger.error.logWithValue("Throwable caught in onActivityCreated", e);
                    return;
                } finally {
                    // Runs on every exit, including the early return and after a caught exception,
                    // so the ScreenTracker is told about each created activity.
                    ScreenTracker screenTracker = appMeasurementImpl.screenTracker;
                    AppMeasurementImpl.requireTrackerInitialized(screenTracker);
                    screenTracker.handleActivityCreated(activity, bundle);
                }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ScreenTracker screenTracker = ((AppMeasurementImpl) ((MeasurementHolder) this.target).measurement).screenTracker;
                AppMeasurementImpl.requireTrackerInitialized(screenTracker);
                // Clears currentActivity, under the tracker lock, only when it is this activity,
                // so destroying a background activity leaves the tracked foreground one in place.
                synchronized (screenTracker.lock) {
                    if (activity == screenTracker.currentActivity) {
                        screenTracker.currentActivity = null;
                    }
                }
                // The screens map is cleaned up only while screen reporting is enabled.
                if (((AppMeasurementImpl) screenTracker.measurement).config.isScreenReportingEnabled()) {
                    screenTracker.screens.remove(activity);
                }
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        switch (this.mode) {
            case 0:
                // Only a finishing activity gives up its intent; a paused but live activity keeps
                // it, so a recreation does not track it twice, while after removal the same intent
                // object can be tracked again.
                if (activity.isFinishing()) {
                    ((Set) this.target).remove(activity.getIntent());
                    return;
                }
                return;
            default:
                ScreenTracker screenTracker = ((AppMeasurementImpl) ((MeasurementHolder) this.target).measurement).screenTracker;
                AppMeasurementImpl.requireTrackerInitialized(screenTracker);
                // resumed and paused change together under the lock, so a reader holding it never
                // sees both true.
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = false;
                    screenTracker.paused = true;
                }
                ((AppMeasurementImpl) screenTracker.measurement).clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // With screen reporting off, the current screen is dropped and a SessionTask with
                // code 1 is queued; with it on, this activity's screen info is captured and the
                // current screen moves into previousScreen before being cleared.
                if (!((AppMeasurementImpl) screenTracker.measurement).config.isScreenReportingEnabled()) {
                    screenTracker.currentScreen = null;
                    TaskExecutor executor = ((AppMeasurementImpl) screenTracker.measurement).executor;
                    AppMeasurementImpl.requireInitialized(executor);
                    executor.execute(new SessionTask(screenTracker, elapsedRealtime, 1));
                } else {
                    ScreenInfo screenInfo = screenTracker.getScreenInfo(activity);
                    screenTracker.previousScreen = screenTracker.currentScreen;
                    screenTracker.currentScreen = null;
                    TaskExecutor executor = ((AppMeasurementImpl) screenTracker.measurement).executor;
                    AppMeasurementImpl.requireInitialized(executor);
                    executor.execute(new y1_2(screenTracker, screenInfo, elapsedRealtime, 4));
                }
                // Engagement is stamped separately from the screen timestamp, with code 1 on pause
                // against 0 on resume.
                EngagementTracker heartBeat = ((AppMeasurementImpl) ((MeasurementHolder) this.target).measurement).engagementTracker;
                AppMeasurementImpl.requireTrackerInitialized(heartBeat);
                ((AppMeasurementImpl) heartBeat.measurement).clock.getClass();
                long engagementTime = SystemClock.elapsedRealtime();
                TaskExecutor heartBeatExecutor = ((AppMeasurementImpl) heartBeat.measurement).executor;
                AppMeasurementImpl.requireInitialized(heartBeatExecutor);
                heartBeatExecutor.execute(new EngagementTask(heartBeat, engagementTime, 1));
                return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Engagement is queued first, with code 0, before any screen bookkeeping.
                EngagementTracker heartBeat = ((AppMeasurementImpl) ((MeasurementHolder) this.target).measurement).engagementTracker;
                AppMeasurementImpl.requireTrackerInitialized(heartBeat);
                ((AppMeasurementImpl) heartBeat.measurement).clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                TaskExecutor heartBeatExecutor = ((AppMeasurementImpl) heartBeat.measurement).executor;
                AppMeasurementImpl.requireInitialized(heartBeatExecutor);
                heartBeatExecutor.execute(new EngagementTask(heartBeat, elapsedRealtime, 0));
                ScreenTracker screenTracker = ((AppMeasurementImpl) ((MeasurementHolder) this.target).measurement).screenTracker;
                AppMeasurementImpl.requireTrackerInitialized(screenTracker);
                // The inner synchronized block re-enters the same monitor, which Java allows, so
                // resumed, currentActivity and paused are all set within one hold of the lock.
                synchronized (screenTracker.lock) {
                    screenTracker.resumed = true;
                    // Only a change of activity resets paused and, with reporting on, clears
                    // lastScreen and queues ScreenTask code 1; resuming the same activity again
                    // skips this.
                    if (activity != screenTracker.currentActivity) {
                        synchronized (screenTracker.lock) {
                            screenTracker.currentActivity = activity;
                            screenTracker.paused = false;
                        }
                        if (((AppMeasurementImpl) screenTracker.measurement).config.isScreenReportingEnabled()) {
                            screenTracker.lastScreen = null;
                            TaskExecutor executor = ((AppMeasurementImpl) screenTracker.measurement).executor;
                            AppMeasurementImpl.requireInitialized(executor);
                            executor.execute(new ScreenTask(screenTracker, 1));
                        }
                    }
                }
                // Example: with reporting on, the activity's screen info becomes current and a
                // SessionTask code 0 is queued; with it off, the screen saved in lastScreen
                // becomes current again and ScreenTask code 0 is queued.
                if (((AppMeasurementImpl) screenTracker.measurement).config.isScreenReportingEnabled()) {
                    screenTracker.setCurrentScreen(activity, screenTracker.getScreenInfo(activity), false);
                    SessionTracker sessionTracker = ((AppMeasurementImpl) screenTracker.measurement).getSessionTracker();
                    ((AppMeasurementImpl) sessionTracker.measurement).clock.getClass();
                    long sessionTime = SystemClock.elapsedRealtime();
                    TaskExecutor sessionExecutor = ((AppMeasurementImpl) sessionTracker.measurement).executor;
                    AppMeasurementImpl.requireInitialized(sessionExecutor);
                    sessionExecutor.execute(new SessionTask(sessionTracker, sessionTime, 0));
                } else {
                    screenTracker.currentScreen = screenTracker.lastScreen;
                    TaskExecutor screenExecutor = ((AppMeasurementImpl) screenTracker.measurement).executor;
                    AppMeasurementImpl.requireInitialized(screenExecutor);
                    screenExecutor.execute(new ScreenTask(screenTracker, 0));
                }
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ScreenTracker screenTracker = ((AppMeasurementImpl) ((MeasurementHolder) this.target).measurement).screenTracker;
                AppMeasurementImpl.requireTrackerInitialized(screenTracker);
                // Nothing is written when reporting is off, when the platform passes no outState,
                // or when no ScreenInfo was recorded for this activity.
                if (((AppMeasurementImpl) screenTracker.measurement).config.isScreenReportingEnabled() && bundle != null) {
                    ScreenInfo screenInfo = (ScreenInfo) screenTracker.screens.get(activity);
                    if (screenInfo != null) {
                        Bundle screenBundle = new Bundle();
                        screenBundle.putLong("id", screenInfo.id);
                        screenBundle.putString("name", screenInfo.name);
                        screenBundle.putString("referrer_name", screenInfo.referrerName);
                        // The screen id, name and referrer name travel in one nested bundle inside
                        // the saved state, which the platform hands back to onActivityCreated on
                        // recreation.
                        bundle.putBundle("com.google.app_measurement.screen_service", screenBundle);
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Start and stop events carry no work in either branch.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
