/*
 * Lifecycle observer that sends automatic web-log events and measures foreground time (TTS).
 * onStart sends a one-time ubid event, sends a start_app event tagged with paid status whenever
 * sendFlag reports expiry for 600, and restarts the TTS timer. onPause adds the elapsed time to
 * the stored sum and reserves WorkManager work that reports it through AutoLogTTSWorker after ten
 * minutes, once a network is connected. The prefs tts_sum and tts_last_time and the static
 * lastTtsTimeMillis hold the state shared between these steps. A static initializer registers a
 * config listener.
 */
package kr.co.sysavan.ssweblog;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import kotlin.Pair;


import collections.CollectionUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.AppPropertyStore;
import kr.co.sysavan.sscore.SdkConfig;
import kr.co.sysavan.sscore.TaggedLogger;

import app.weblog.WeblogCallback;
import app.weblog.WebLogger;

public final class AutoLogManager implements DefaultLifecycleObserver {

    // Delay, in seconds, before the reserved TTS work runs.
    public static final long TTS_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(10L);

    public static final AutoLogManager INSTANCE = new AutoLogManager();

    private AutoLogManager() {
    }

    static {
        SdkConfig.listeners.add(WeblogCallback.autoLogToggle);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        // send ubid once
        if (WebLogger.isLoggingEnabled) {
            // sent_ubid is written only after the event is logged, so ubid goes out once per
            // preference store.
            final boolean sent = WebLogger.getPreferences().getBoolean("sent_ubid", false);
            if (!sent) {
                WebLogger.logEventWithTimestamp("ubid", CollectionUtils.emptyMap());
                final SharedPreferences prefs = WebLogger.getPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("sent_ubid", true);
                editor.apply();
            }
        }

        // send start_app
        if (WebLogger.isSendingEnabled) {
            // Both branches share one throttle and differ only in the pu value: y for paid, and n
            // for any other value, including the free default.
            final String isUserPaid = AppPropertyStore.getAppProperty("paid_user", "free");
            if ("paid".equals(isUserPaid)) {
                if (WebLogger.sendFlag.isExpired(600.0F)) {
                    WebLogger.INSTANCE.logEvent("start_app", new Pair("pu", "y"));
                    WebLogger.sendFlag.restart();
                }
            } else {
                if (WebLogger.sendFlag.isExpired(600.0F)) {
                    WebLogger.INSTANCE.logEvent("start_app", new Pair("pu", "n"));
                    WebLogger.sendFlag.restart();
                }
            }
        }

        // start TTS count: cancel the reserved TTS work and restart the timer
        if (WebLogger.isStoringEnabled) {
            final WorkManager taskManager = WorkManager.getInstance(AppContextHolder.getApplication());
            // Cancelling the pending sendtts work keeps a reserved report from firing while the
            // app is back in the foreground. The next onPause reserves fresh work.
            taskManager.cancelUniqueWork("ssweblog.sendtts");

            // This sets the starting point of the interval that the next accumulateTtsTime call
            // adds.
            lastTtsTimeMillis = System.currentTimeMillis();
            final long ttsLastTime = WebLogger.getPreferences().getLong("tts_last_time", 0L);

            // Example: stored at 10:00 and resumed at 10:15 is 15 minutes, past the 10-minute
            // window, so the sum restarts from zero. Resumed at 10:05, the sum keeps growing.
            if (System.currentTimeMillis() - ttsLastTime > TimeUnit.SECONDS.toMillis(TTS_INTERVAL_SECONDS)) {
                // the stored TTS is too old; start over
                resetTtsPrefs();
            }
        }
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // save the time and reserve sending
        accumulateTtsTime(false);
    }

    /**
     * Zeroes both TTS keys. Called after every logTtsTime and when onStart finds the stored sum
     * stale.
     */
    public static void resetTtsPrefs() {
        final SharedPreferences prefs = WebLogger.getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("tts_last_time", 0L);
        editor.putLong("tts_sum", 0L);
        editor.apply();
    }

    public static void accumulateTtsTime(boolean report) {
        if (WebLogger.isStoringEnabled) {
            final long now = System.currentTimeMillis();
            final long prevAccum = WebLogger.getPreferences().getLong("tts_sum", 0L);
            // Example: a stored sum of 4000 ms and a timer started 3000 ms ago give accum 7000,
            // which is stored with now as the last time.
            final long accum = prevAccum + (now - lastTtsTimeMillis);
            lastTtsTimeMillis = now;
            // ignore spam
            if (accum > 1000L) {
                SharedPreferences prefs = WebLogger.getPreferences();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("tts_last_time", now);
                editor.putLong("tts_sum", accum);
                editor.apply();

                // With report set to true the sum is sent immediately; with false, the send is
                // reserved as background work instead.
                if (report) {
                    AutoLogManager.logTtsTime();
                } else {
                    final Constraints logConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

                    final OneTimeWorkRequest.Builder logWorkBuilder = new OneTimeWorkRequest.Builder(AutoLogTTSWorker.class);
                    logWorkBuilder.setConstraints(logConstraints);
                    logWorkBuilder.addTag("ssweblog.sendtts");
                    // setInitialDelay also guards now plus delay against long overflow.
                    logWorkBuilder.setInitialDelay(TTS_INTERVAL_SECONDS, TimeUnit.SECONDS);

                    final WorkManager taskManager = WorkManager.getInstance(AppContextHolder.getApplication());
                    final List workRequestList = Collections.singletonList(logWorkBuilder.build());
                    // REPLACE means each pause restarts the ten-minute delay, so only the most
                    // recently reserved work runs.
                    taskManager.enqueueUniqueWork("ssweblog.sendtts", ExistingWorkPolicy.REPLACE, workRequestList);
                    WebLogger.logger.debug("reserved TTS Work", null);
                }
            }
        }
    }

    public static void logTtsTime() {
        // The sum is stored in milliseconds and reported in whole seconds. Example: 125400 ms
        // gives an stime of 125. Anything of 86400 s (24 h) or more is logged as a warning and not
        // sent.
        final long ttsSum = WebLogger.getPreferences().getLong("tts_sum", 0L);
        if (ttsSum > 0L) {
            final long stime = ttsSum / 1000;
            final TimeUnit timeUnit = TimeUnit.HOURS;
            if (stime < timeUnit.toSeconds(24L)) {
                TaggedLogger.info$default(WebLogger.logger, "logTTS: " + (stime) + "s");
                WebLogger.dispatchEvent(
                        "tts",
                        WebLogger.currentTimestamp(),
                        false,
                        CollectionUtils.mapOf(new Pair("stime", stime)),
                        false
                );
            } else if (stime >= timeUnit.toSeconds(24L)) {
                TaggedLogger.warn$default(WebLogger.logger, "ignored logTTS. time is too large. " + stime + "s");
            }
        }
        // The reset runs whether the sum was sent, dropped or zero, so the next interval always
        // starts from an empty sum.
        resetTtsPrefs();
    }

    /**
     * Wall-clock time in milliseconds from which the current foreground interval is counted. It is
     * set in onStart and moved forward on each accumulation.
     */
    public static long lastTtsTimeMillis;
}
