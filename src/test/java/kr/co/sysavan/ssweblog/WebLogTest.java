/*
 * Drives SSGameWebLog end to end: each sendLog stores an event in the WebLogEvent table and posts
 * every stored event as URL-encoded JSON in a data form field. The events are deleted only after a
 * successful answer. Network availability is forced through NetworkUtils.flagState, and the
 * automatic logs are driven through AutoLogManager's lifecycle callbacks and AutoLogTTSWorker.
 * Before each test the log URL is swapped for the server's and WeblogInitializer runs again to
 * read it; the table and logger preferences are emptied, and WorkManager starts with synchronous
 * executors. After each test the manifest URL and the earlier network state come back.
 */
package kr.co.sysavan.ssweblog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import androidx.sqlite.db.SupportSQLiteDatabase;
import app.weblog.WebLogger;
import app.weblog.WeblogInitializer;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.SSGameWebLog;
import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.sscore.NetworkUtils;
import kr.co.sysavan.ssweblog.db.WebLogDatabase;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The web log against a log server on 127.0.0.1 (MockWebServer), set as ssweblog.api_url through the
 * logger's own configuration path.
 */
@RunWith(AppStartTestRunner.class)
public class WebLogTest {
    private MockWebServer server;
    private Bundle metaData;
    private String manifestUrl;
    private Application app;
    private boolean networkBefore;

    @Before
    public void pointTheLogServerHere() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the app start's work on the main thread
        app = AppContextHolder.getApplication();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse()); // 200 unless a test queues another answer
        metaData = AppContextHolder.getAppMetaData();
        // Kept for restoring after the test and for the startup test's check of the manifest
        // value.
        manifestUrl = metaData.getString("ssweblog.api_url");
        metaData.putString("ssweblog.api_url", server.url("/ssweblog").toString());
        // Run again so the logger reads the URL just written.
        new WeblogInitializer(0, 3).invoke();
        networkBefore = NetworkUtils.isNetworkAvailable();
        setNetwork(true);
        // The table and preferences are emptied so counts start at zero and values such as
        // sent_ubid and tts_sum from earlier tests are gone.
        store().execSQL("DELETE FROM WebLogEvent");
        WebLogger.getPreferences().edit().clear().commit();
        // Reset along with the preferences so each test starts from the same send state.
        WebLogger.sendFlag.startTime = 0L;
        try {
            // WorkManager's documented manual start, with its work run on the calling thread
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build());
        } catch (IllegalStateException alreadyStarted) {
            // one WorkManager per process: an earlier test has started it
        }
    }

    @After
    public void restoreTheSetting() throws Exception {
        metaData.putString("ssweblog.api_url", manifestUrl);
        // Run again after restoring so later tests see the manifest URL.
        new WeblogInitializer(0, 3).invoke();
        setNetwork(networkBefore);
        server.shutdown();
    }

    @Test
    public void sendLogStoresTheEventThenPostsItAndRemovesIt() throws Exception {
        // Arguments added before sendLog are expected as fields of that event: stage and score
        // land on stage_clear.
        SSGameWebLog.addLogArgs("stage", "3");
        SSGameWebLog.addLogArgs("score", "120");
        SSGameWebLog.sendLog("stage_clear");

        JSONObject data = takeData();
        assertEquals("android", data.getString("os"));
        assertEquals(app.getPackageName(), data.getString("app_id"));
        JSONArray log = data.getJSONArray("log");
        assertEquals(1, log.length());
        JSONObject event = log.getJSONObject(0);
        assertEquals("stage_clear", event.getString("event"));
        assertEquals("3", event.getString("stage"));
        assertEquals("120", event.getString("score"));
        assertTrue(event.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Deletion may lag the request, so the count is polled until it reaches zero.
        awaitStored(0);
    }

    @Test
    public void withoutNetworkEventsStayStoredAndGoWithTheNextSend() throws Exception {
        setNetwork(false);
        SSGameWebLog.sendLog("offline_event");
        // Without network nothing reaches the server in 3 s and the event stays in the table.
        assertNull(server.takeRequest(3, TimeUnit.SECONDS));
        assertEquals(1, stored());

        setNetwork(true);
        SSGameWebLog.sendLog("online_event");
        // The next send with network carries both events, oldest first.
        JSONArray log = takeData().getJSONArray("log");
        assertEquals(2, log.length());
        assertEquals("offline_event", log.getJSONObject(0).getString("event"));
        awaitStored(0);
    }

    @Test
    public void aFailedCallOrAnErrorAnswerKeepsTheEventsForTheNextSend() throws Exception {
        // The server reads the request and then drops the connection, so the call fails after the
        // event was posted.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        SSGameWebLog.sendLog("first");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // The pause gives the failed call time to finish; the event must still be stored
        // afterwards.
        Thread.sleep(500);
        assertEquals(1, stored());

        // A 500 answer: the post holds first and second, and both stay stored.
        server.enqueue(new MockResponse().setResponseCode(500));
        SSGameWebLog.sendLog("second");
        assertEquals(2, takeData().getJSONArray("log").length());
        Thread.sleep(500);
        assertEquals(2, stored());

        // The queue is now empty, so the fail-fast 200 answer takes all three events and the table
        // empties.
        SSGameWebLog.sendLog("third");
        assertEquals(3, takeData().getJSONArray("log").length());
        awaitStored(0);
    }

    @Test
    public void startupReadsTheSettingsAndJoinsTheAutoLogsToTheProcessLifecycle() throws Exception {
        // The raw Class cast fits isEagerlyInitialized's generic parameter; eager means the
        // startup library ran this initializer at app start.
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized((Class) SSWebLog$AndroidXStartUpInitializer.class));
        assertEquals("http://127.0.0.1:8080/ssweblog", manifestUrl);
        assertTrue(WebLogger.isLoggingEnabled && WebLogger.isSendingEnabled && WebLogger.isStoringEnabled);

        // the app comes to the foreground: the process lifecycle starts the automatic logs
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The first post is expected to carry both ubid and start_app.
        JSONObject events = byName(takeData().getJSONArray("log"));
        assertTrue(events.has("ubid") && events.has("start_app"));
        screen.pause().stop().destroy();
        // Idles past ProcessLifecycleOwner's 700 ms delay before it dispatches pause and stop, so
        // those run before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
    }

    @Test
    public void ubidGoesOnceAndStartAppAtMostEveryTenMinutes() throws Exception {
        // onStart is called directly, with no activity, as the process lifecycle would call it.
        AutoLogManager.INSTANCE.onStart(ProcessLifecycleOwner.get());
        JSONObject events = byName(takeData().getJSONArray("log"));
        // Exactly two events: ubid and start_app.
        assertEquals(2, events.length());
        assertEquals("n", events.getJSONObject("start_app").getString("pu"));
        // sent_ubid in the logger preferences marks ubid as sent.
        assertTrue(WebLogger.getPreferences().getBoolean("sent_ubid", false));

        AutoLogManager.INSTANCE.onStart(ProcessLifecycleOwner.get());
        // A second start right after sends nothing within 3 s.
        assertNull(server.takeRequest(3, TimeUnit.SECONDS));
    }

    @Test
    public void pauseAddsUpThePlayTimeAndReservesTheTtsWork() throws Exception {
        // The last play-time mark is set 5 s back, so pause is expected to add about 5000 ms; the
        // upper bound of 6000 leaves room for the test's own run time.
        AutoLogManager.lastTtsTimeMillis = System.currentTimeMillis() - 5000L;
        AutoLogManager.INSTANCE.onPause(ProcessLifecycleOwner.get());

        long sum = WebLogger.getPreferences().getLong("tts_sum", 0L);
        assertTrue(sum >= 5000L && sum < 6000L);
        // The newest entry of the unique work ssweblog.sendtts must be waiting to run and carry
        // the same tag.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ssweblog.sendtts").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(work.size() - 1).getState());
        assertTrue(work.get(work.size() - 1).getTags().contains("ssweblog.sendtts"));
    }

    @Test
    public void ttsWorkerSendsThePlayTimeAndClearsIt() throws Exception {
        // 90500 ms stored is expected back as stime 90, whole seconds.
        WebLogger.getPreferences().edit().putLong("tts_sum", 90500L).commit();
        // Built by hand with a run attempt count of 1 and a synchronous executor so doWork can be
        // called without WorkManager.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);

        ListenableWorker.Result result = new AutoLogTTSWorker(app, parameters).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        JSONObject event = takeData().getJSONArray("log").getJSONObject(0);
        assertEquals("tts", event.getString("event"));
        assertEquals(90, event.getLong("stime"));
        // The sum must be reset to 0, not removed: the -1 default would show a missing key.
        assertEquals(0L, WebLogger.getPreferences().getLong("tts_sum", -1L));
    }

    private void setNetwork(boolean available) {
        NetworkUtils.flagState.setValue(available);
    }

    private JSONObject takeData() throws Exception {
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the log server", request);
        assertEquals("POST", request.getMethod());
        String body = request.getBody().readUtf8();
        // The body is a form field: data= followed by the URL-encoded JSON, and substring(5) drops
        // that prefix.
        assertTrue(body.startsWith("data="));
        return new JSONObject(URLDecoder.decode(body.substring(5), "UTF-8"));
    }

    private static JSONObject byName(JSONArray log) throws Exception {
        JSONObject events = new JSONObject();
        for (int i = 0; i < log.length(); i++) {
            // Keyed by event name; a later event with the same name replaces the earlier one.
            events.put(log.getJSONObject(i).getString("event"), log.getJSONObject(i));
        }
        return events;
    }

    private static SupportSQLiteDatabase store() {
        return WebLogDatabase.lazyInstance.getValue().getOpenHelper().getWritableDatabase();
    }

    private static int stored() {
        try (Cursor cursor = store().query("SELECT COUNT(*) FROM WebLogEvent")) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static void awaitStored(int count) throws InterruptedException {
        // Polls up to 50 times 100 ms, about 5 s, then asserts the final count.
        for (int i = 0; i < 50 && stored() != count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, stored());
    }
}
