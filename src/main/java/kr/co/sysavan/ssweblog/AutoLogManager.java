package kr.co.sysavan.ssweblog;

import F0.ContentUriTriggers;
import F0.NetworkConstraints;

import G0.WorkEnqueueOperation;
import G0.WorkManagerInstance;

import O0.WorkSpec;

import P0.UniqueWorkCanceller;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.f_2;

import kotlin.Pair;


import collections.CollectionUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.AppPropertyStore;
import kr.co.sysavan.sscore.SdkConfig;
import kr.co.sysavan.sscore.TaggedLogger;

import r6.BundleItem;

import app.weblog.WeblogCallback;
import app.weblog.WebLogger;

/**
 * Singleton observer. It sends one-time and per-start events and accumulates time between
 * callbacks into tts_sum.
 */
public final class AutoLogManager implements f_2 {

    // Delay, in seconds, before the reserved TTS work runs.
    public static final long TTS_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(10L);

    public static final AutoLogManager INSTANCE = new AutoLogManager();

    private AutoLogManager() {
    }

    static {
        // Registered once, when the class loads.
        SdkConfig.listeners.add(WeblogCallback.autoLogToggle);
    }

    @Override
    public final void a(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void b(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void c(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void e(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void f(LifecycleOwner lifecycleOwner) {
        // send ubid once
        if (WebLogger.isLoggingEnabled) {
            // sent_ubid is set only after the event is logged, so ubid goes out once per
            // preferences store.
            final boolean sent = WebLogger.getPreferences().getBoolean("sent_ubid", false);
            if (!sent) {
                WebLogger.logEventWithTimestamp(WebLogger.INSTANCE, "ubid", CollectionUtils.emptyMap());
                final SharedPreferences prefs = WebLogger.getPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("sent_ubid", true);
                editor.apply();
            }
        }

        // send start_app
        if (WebLogger.isSendingEnabled) {
            final String isUserPaid = AppPropertyStore.getString("paid_user", "free");
            if ("paid".equals(isUserPaid)) {
                // start_app is sent at most once per 600 s of sendFlag. pu is y only when
                // paid_user is exactly "paid"; a missing value defaults to "free" and counts as n.
                if (WebLogger.sendFlag.isExpired(600.0F)) {
                    WebLogger.INSTANCE.logEventPairs("start_app", new Pair("pu", "y"));
                    WebLogger.sendFlag.restart();
                }
            } else {
                if (WebLogger.sendFlag.isExpired(600.0F)) {
                    WebLogger.INSTANCE.logEventPairs("start_app", new Pair("pu", "n"));
                    WebLogger.sendFlag.restart();
                }
            }
        }

        // start TTS count: cancel the reserved TTS work and restart the timer
        if (WebLogger.isStoringEnabled) {
            final WorkManagerInstance taskManager = WorkManagerInstance.getInstance(AppContextHolder.getApplication());
            // Uses the same unique name as the enqueue in accumulateTtsTime, so pending report
            // work is cancelled here.
            final UniqueWorkCanceller cancelOperation = new UniqueWorkCanceller(taskManager, "ssweblog.sendtts", true);
            taskManager.taskExecutor.executeOnTaskThread(cancelOperation);

            // Start mark for the next accumulateTtsTime call.
            lastTtsTimeMillis = System.currentTimeMillis();
            final long ttsLastTime = WebLogger.getPreferences().getLong("tts_last_time", 0L);

            // If the last save is more than 600 s old, the sum is discarded. A stored 0 therefore
            // always resets.
            if (System.currentTimeMillis() - ttsLastTime > TimeUnit.SECONDS.toMillis(TTS_INTERVAL_SECONDS)) {
                // the stored TTS is too old; start over
                resetTtsPrefs();
            }
        }
    }

    @Override
    public final void g(LifecycleOwner lifecycleOwner) {
        // save the time and reserve sending
        accumulateTtsTime(false);
    }

    /**
     * Clears both keys in one edit; apply writes asynchronously.
     */
    public static void resetTtsPrefs() {
        final SharedPreferences prefs = WebLogger.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("tts_last_time", 0L);
        editor.putLong("tts_sum", 0L);
        editor.apply();
    }

    /**
     * Adds the time since lastTtsTimeMillis to tts_sum and moves the mark to now. report true logs
     * immediately; false schedules delayed work.
     */
    public static void accumulateTtsTime(boolean report) {
        if (WebLogger.isStoringEnabled) {
            final long now = System.currentTimeMillis();
            final long prevAccum = WebLogger.getPreferences().getLong("tts_sum", 0L);
            final long accum = prevAccum + (now - lastTtsTimeMillis);
            lastTtsTimeMillis = now;
            // ignore spam
            if (accum > 1000L) {
                SharedPreferences prefs = WebLogger.getPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("tts_last_time", now);
                editor.putLong("tts_sum", accum);
                editor.apply();

                if (report) {
                    AutoLogManager.logTtsTime();
                } else {
                    final ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
                    final NetworkConstraints logConstraints = new NetworkConstraints(0);
                    logConstraints.requiredNetworkType = 1;
                    logConstraints.triggerContentUpdateDelay = -1L;
                    logConstraints.triggerMaxContentDelay = -1L;
                    logConstraints.contentUriTriggers = new ContentUriTriggers();
                    logConstraints.requiresCharging = false;
                    final int sdkInt = Build.VERSION.SDK_INT;
                    logConstraints.requiresDeviceIdle = false;
                    logConstraints.requiredNetworkType = 2;
                    logConstraints.requiresBatteryNotLow = false;
                    logConstraints.requiresStorageNotLow = false;
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        logConstraints.contentUriTriggers = contentUriTriggers;
                        logConstraints.triggerContentUpdateDelay = -1L;
                        logConstraints.triggerMaxContentDelay = -1L;
                    }

                    // Tagged and delayed 600 s, so it runs 10 minutes after the last save unless
                    // cancelled first.
                    final BundleItem logWorkBuilder = new BundleItem(AutoLogTTSWorker.class);
                    ((WorkSpec) logWorkBuilder.workSpec).constraints = logConstraints;
                    ((HashSet) logWorkBuilder.tags).add("ssweblog.sendtts");
                    ((WorkSpec) logWorkBuilder.workSpec).initialDelay = TimeUnit.SECONDS.toMillis(TTS_INTERVAL_SECONDS);
                    // Guards now plus delay against long overflow.
                    if (Long.MAX_VALUE - System.currentTimeMillis() <= ((WorkSpec) logWorkBuilder.workSpec).initialDelay) {
                        throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
                    }

                    final WorkManagerInstance taskManager = WorkManagerInstance.getInstance(AppContextHolder.getApplication());
                    final List workRequestList = Collections.singletonList(logWorkBuilder.build());
                    // Unique work named ssweblog.sendtts, matching the cancel in the start
                    // callback.
                    final WorkEnqueueOperation enqueueOperation = new WorkEnqueueOperation(taskManager, "ssweblog.sendtts", 4, workRequestList);
                    enqueueOperation.enqueue();
                    WebLogger.logger.debug("reserved TTS Work", null);
                }
            }
        }
    }

    public static void logTtsTime() {
        final long ttsSum = WebLogger.getPreferences().getLong("tts_sum", 0L);
        // The sum is in ms and stime in whole seconds: 90500 ms gives 90 s. Values of 86400 s (24
        // h) or more are only warned about.
        if (ttsSum > 0L) {
            final long stime = ttsSum / 1000;
            final TimeUnit timeUnit = TimeUnit.HOURS;
            if (stime < timeUnit.toSeconds(24L)) {
                TaggedLogger.info(WebLogger.logger, "logTTS: " + (stime) + "s");
                WebLogger.dispatchEvent(
                        "tts",
                        WebLogger.currentTimestamp(),
                        false,
                        CollectionUtils.mapOf(new Pair("stime", stime)),
                        false
                );
            } else if (stime >= timeUnit.toSeconds(24L)) {
                TaggedLogger.warn(WebLogger.logger, "ignored logTTS. time is too large. " + stime + "s");
            }
        }
        // Runs in every case, so zero and oversized sums are cleared too.
        resetTtsPrefs();
    }

    /**
     * Milliseconds. Held only in memory, and 0 until first set.
     */
    public static long lastTtsTimeMillis;
}
