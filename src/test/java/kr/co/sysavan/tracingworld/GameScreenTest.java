/*
 * Checks a resumed GameActivity: the environment JSON it gives the engine, and how it answers host
 * messages sent through HostClientProxy.onMessageFromClient. EngineStub.calls records calls into
 * the engine and is cleared after setup, so only calls a test causes count. tearDown destroys the
 * screen and idles past ProcessLifecycleOwner's 700 ms delay before pause and stop.
 */
package kr.co.sysavan.tracingworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import java.time.Duration;
import kr.co.sysavan.AppStartTestRunner;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;

import org.cocos2dx.lib.EngineStub;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The game screen (GameActivity over SSGameLibActivity): what the engine asks at its start, and the host messages
 * (check_permission, the engine's first message, runs in ProgramStartTest's start).
 */
@RunWith(AppStartTestRunner.class)
public class GameScreenTest {
    private ActivityController<GameActivity> screen;
    private GameActivity game;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(GameActivity.class).setup();
        game = screen.get();
        // Runs tasks the start posted to the main looper before the calls are cleared.
        idleFor(0);
        EngineStub.calls.clear();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        idleFor(701);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private boolean screenKeptOn() {
        return (game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void envJsonNamesTheGameAndTellsOfAMissingCamera() throws Exception {
        // With a camera the key is left out; without one it is the string false.
        shadowOf(game.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        JSONObject env = game.getEnvJson();
        assertEquals("1", env.getString("cmsid"));
        assertEquals("kr.co.sysavan.tracingworld", env.getString("marketid"));
        assertEquals("1", env.getString("publishstore"));
        assertFalse(env.has("camera_enable"));

        shadowOf(game.getPackageManager()).setSystemFeature("android.hardware.camera.any", false);
        assertEquals("false", game.getEnvJson().getString("camera_enable"));
    }

    @Test
    public void toastShowsTheTextAndAnUnknownKeyIsIgnored() {
        HostClientProxy.onMessageFromClient("unknown_key", "ignored");
        HostClientProxy.onMessageFromClient("TOAST", "stage clear");
        // Messages take effect through the main looper, so it is run before the checks.
        idleFor(0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("stage clear", ShadowToast.getTextOfLatestToast());
        // Neither the toast nor the unknown key calls into the engine.
        assertTrue(EngineStub.calls.isEmpty());
    }

    @Test
    public void movieModeKeepsTheScreenOnUntilItEnds() {
        HostClientProxy.onMessageFromClient("movie_mode", "true");
        idleFor(0);
        // While movie mode is on, the screen stays on even after 300001 ms.
        idleFor(300001);
        assertTrue(screenKeptOn());

        HostClientProxy.onMessageFromClient("movie_mode", "false");
        idleFor(0);
        // After movie mode ends the flag holds at 299000 ms and is gone by 299000 + 1001 = 300001
        // ms.
        idleFor(299000);
        assertTrue(screenKeptOn());
        idleFor(1001);
        assertFalse(screenKeptOn());
    }
}
