/*
 * PushScheduler backed by Firebase Cloud Messaging. Tokens arrive either from onNewToken or from a
 * fetch through FirebaseMessaging, and logAndSyncToken stores each one before calling schedule. A
 * changed token bypasses the hourly limit. schedule checks Play services availability and the
 * stored token, applies the rate limit, and runs an EndpointRegistration through a
 * ThrottledLaunchJob, blocking until it completes. cancel only fetches the token again, which
 * leads back into schedule.
 */
package kr.co.sysavan.sspush;

import coroutines.BackgroundDispatchers;
import coroutines.CoroutineLauncher;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import throttle.JobThrottler;

import Z2.PlayServicesChecker;
import Z2.PlayServicesVersion;

import com.bumptech.glide.c_2;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Lazy;

import java.util.concurrent.TimeUnit;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.TaggedLogger;
import kr.co.sysavan.sscore.ThrottledLaunchJob;

import app.push.DeviceInfoCollector;
import app.push.EndpointRegistration;
import app.push.PrefsLambda;
import app.push.PushNotificationManager;
import app.push.PushPrefs;
import app.push.PushScheduler;

public final class SSPush_FCM implements PushScheduler {

    @Override
    public final void schedule(boolean fullSync, boolean ignoreRateLimit) {
        final boolean isPlayServiceConnected =
                PlayServicesChecker.instance.checkAvailability(AppContextHolder.getApplication(), PlayServicesVersion.VERSION_CODE) == 0;
        if (!isPlayServiceConnected) {
            return;
        }

        final String deviceToken = PushPrefs.getString("fcm_device_token");
        // An empty stored token leaves nothing to register. logAndSyncToken stores a non-empty
        // token before it calls schedule.
        if (deviceToken.length() == 0) {
            TaggedLogger.warn(PushNotificationManager.getLogger(), "sendToSSPushServer : deviceToken or appid is empty");
            return;
        }

        final long lastTime = ((Number) PushPrefs.lastSyncTimeKey.get(0L)).longValue();
        final long lastFullTime = ((Number) PushPrefs.lastFullSyncTimeKey.get(0L)).longValue();

        // at most once an hour unless the config or the caller forces it
        final boolean manual = PushNotificationManager.getConfig().manual;
        if (!manual && !ignoreRateLimit) {
            final long now = System.currentTimeMillis();
            // A full sync measures elapsed time from the last full sync, and a partial sync
            // measures from whichever stamp is later. Example: last = 10:00, lastFull = 10:30, now
            // = 11:20 gives 50 minutes, which is under an hour, so the method returns.
            final long elapsed = fullSync ? now - lastFullTime :
                    now - (lastTime < lastFullTime ? lastFullTime : lastTime);
            final long waitTime = TimeUnit.HOURS.toMillis(1L);
            if (elapsed < waitTime) {
                return;
            }
        }

        final CoroutineDispatcher context = BackgroundDispatchers.io;
        final EndpointRegistration job = new EndpointRegistration(deviceToken, fullSync);
        final int limit = fullSync ? 1 : 0;
        final JobThrottler coreLazy = DeviceInfoCollector.coreLazy;
        // The job, the IO dispatcher, the value 500 and a limit of 1 for a full sync or 0
        // otherwise are handed, together with the shared DeviceInfoCollector throttler, to one
        // ThrottledLaunchJob. The caller blocks until it returns.
        CoroutineLauncher.runBlocking(new ThrottledLaunchJob(coreLazy, limit, context, 500L, job));
    }

    @Override
    public final void cancel() {
        final boolean isPlayServiceConnected =
                PlayServicesChecker.instance.checkAvailability(AppContextHolder.getApplication(), PlayServicesVersion.VERSION_CODE) == 0;
        if (!isPlayServiceConnected) {
            TaggedLogger.warn((TaggedLogger) SSPush_FCM.lazyPushLogger.getValue(), "Google Play Service not available");
            return;
        }
        fetchAndRegisterToken(null);
    }

    /**
     * Synchronized on this instance, but only registering the listener happens inside the lock;
     * the listener itself runs later on the IO executor.
     */
    public final synchronized void fetchAndRegisterToken(String token) {
        // A null or empty token triggers a fetch from Firebase, and an unsuccessful fetch is
        // ignored without logging.
        if (token != null && token.length() != 0) {
            SSPush_FCM.logAndSyncToken(this, token);
        } else {
            // request the token on the messaging executor and handle it once the task completes
            final FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
            // Completion listeners still fire for a task that has already completed.
            firebaseMessaging.getToken().addOnCompleteListener(ExecutorsKt.asExecutor(BackgroundDispatchers.io), task -> {
                if (task.isSuccessful()) {
                    SSPush_FCM.logAndSyncToken(this, task.getResult());
                }
            });
        }
    }

    public static final void logAndSyncToken(SSPush_FCM sspush, String token) {
        // This guard covers empty results from the token task as well as from direct callers.
        if (token == null || token.length() == 0) {
            return;
        }
        final boolean isChanged = PushPrefs.putIfChanged("fcm_device_token", token);
        ((TaggedLogger) SSPush_FCM.lazyPushLogger.getValue()).debug("FCM Token: " + token + " (changed: " + isChanged + ")", null);
        // A changed token passes ignoreRateLimit = true, so registration is not held back by the
        // hourly check. An unchanged token still respects it.
        sspush.schedule(false, isChanged);
    }

    public static final Lazy lazyPushLogger = c_2.e(PrefsLambda.variant6);
}
