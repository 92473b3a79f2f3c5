/*
 * Checks SSGameUtils under Robolectric: 14-digit time strings computed in the default time zone,
 * device and app answers, a unique id kept in a file, intents for a web page and a support mail,
 * ending the app, and SharedGLQueue's failure path. Each test starts a game activity. The default
 * time zone is captured when the test object is built and restored afterwards, because one test
 * changes it.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import java.io.File;
import java.util.TimeZone;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kr.co.sysavan.sscore.AppContextHolder;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The engine's utilities: 14-digit times, device answers, the unique id, web page, support mail, exit. */
@RunWith(AppStartTestRunner.class)
public class SSGameUtilsTest {
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<Cocos2dxActivity> game;

    @Before
    public void startGame() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(kr.co.sysavan.sscore.Globals.lifecycleCallbacks);
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
    }

    @After
    public void endGame() {
        TimeZone.setDefault(zone);
        // The activity is torn down only if it has not been destroyed already.
        if (!game.get().isDestroyed()) {
            game.pause().stop().destroy();
        }
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) AppContextHolder.getApplication()).getNextStartedActivity();
    }

    @Test
    public void timesComputeFromTheirInput() {
        // In Seoul the offset is 9 h, or 32400 s. Epoch 1.5 s there reads 09:00:01 on 1 Jan 1970,
        // with the fraction dropped. 23:59:59 plus 3601 s crosses into 2024 at 01:00:00. Text that
        // is not a time gives an empty string. The elapsed time is the second time minus the
        // first: 0 - 90 = -90.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
        assertEquals(32400, SSGameUtils.getTimeZoneOffsetInSec());
        assertEquals("19700101090001", SSGameUtils.convertTimeFrom1970Time(1.5));
        assertEquals("20240101010000", SSGameUtils.getTimeWithDelta("20231231235959", 3601));
        assertEquals("", SSGameUtils.getTimeWithDelta("yesterday", 1));
        assertEquals(-90, SSGameUtils.getElapsedTimeInSec("20240101000130", "20240101000000"));
        assertEquals(14, SSGameUtils.getLocalTimeWithDelta(60).length());
        // Compared with the system clock in seconds, allowing 2 s of difference.
        assertEquals(System.currentTimeMillis() / 1000.0, SSGameUtils.timeFrom1970(), 2);
    }

    @Test
    public void deviceAnswersAndAStableUniqueId() {
        assertEquals(Build.DEVICE, SSGameUtils.getDevice());
        assertEquals(Build.VERSION.RELEASE, SSGameUtils.getOSVersion());
        assertEquals("1.0", SSGameUtils.getAppVersion());
        assertFalse(SSGameUtils.getIsTVMode());
        String id = SSGameUtils.getUniqueDeviceId();
        // The id has at least 4 characters, stays the same on a second call, and matches the text
        // stored under the files directory.
        assertTrue(id, id.length() >= 4);
        assertEquals(id, SSGameUtils.getUniqueDeviceId());
        File stored = new File(AppContextHolder.getApplication().getFilesDir(), "sysavan/.common/sspatcheruid");
        assertEquals(id, content.ContentHelper.readString(stored));
    }

    @Test
    public void webPageAndSupportMailStartIntents() {
        SSGameUtils.openWebPage("https://example.org/help");
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/help", page.getDataString());

        // The first argument is empty, yet the mail goes to the support address. The body keeps
        // the given text first, then a separator line, then app details such as the app name.
        assertTrue(SSGameUtils.sendCSEmail("", "Help", "It crashed", true));
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("cs@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("It crashed\n\n--------\n") && body.contains("AppName: Tracing World"));
    }

    @Test
    public void terminateAppFinishesAndEndsTheProcess() {
        SSGameUtils.terminateApp();
        // The activity is only marked as finishing, and the shadow records that the process killed
        // its own pid.
        assertTrue(game.get().isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The patcher asks the engine for its file list through this queue. */
    @Test
    public void aGlTaskThatThrowsFailsItsCaller() {
        // A one-slot array lets the anonymous continuation hand its result back to the test.
        Object[] outcome = new Object[1];
        SharedGLQueue.INSTANCE.execute(() -> { throw new IllegalStateException("engine"); }, new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                outcome[0] = result;
            }
        });
        // The task runs on the main looper. The exception it throws reaches the continuation as a
        // kotlin.Result.Failure, whose message is then checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("engine", ((kotlin.Result.Failure) outcome[0]).exception.getMessage());
    }
}
