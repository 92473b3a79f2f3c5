/*
 * Drives MoviePlayerProxy's static API as the engine does, from a game activity whose placeholder
 * holds the player's view. Results are checked through the notifications EngineStub records and
 * through the player and view in exoPlayerHelper. setUp starts the player and tearDown ends it, so
 * each test begins with a fresh PlayerView. Preparing and playing need real time as well as looper
 * time, so runUntil alternates the two until a notification arrives. Movies come from the assets,
 * a MockWebServer and an NPK package written with NpkDataSourceTest's helper.
 */
package kr.co.sysavan.cocos2dx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kr.co.sysavan.AppStartTestRunner;
import media.ui.PlayerView;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.EngineStub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The movie player as the engine drives it from the game activity. */
@RunWith(AppStartTestRunner.class)
public class MoviePlayerProxyTest {
    /** The game activity as the engine's activity holds it. */
    public static class GameActivity extends Cocos2dxActivity {
        /**
         * Exposes the engine activity's mSurfaceViewPlaceHolder field; CameraProxyTest uses it
         * too.
         */
        ViewGroup placeHolder() {
            return mSurfaceViewPlaceHolder;
        }
    }

    private ActivityController<GameActivity> controller;
    private ViewGroup placeHolder;

    @Before
    public void setUp() {
        // EngineStub's call record is static, so it is cleared before the player starts and each
        // test sees only its own notifications.
        EngineStub.calls.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        placeHolder = controller.get().placeHolder();
        // The placeholder must be set before startMoviePlayer, which puts the PlayerView into it.
        MoviePlayerProxy.setPlaceHolder(placeHolder);
        MoviePlayerProxy.startMoviePlayer();
        idle();
    }

    @After
    public void tearDown() {
        // Ended after each test so the static exoPlayerHelper does not carry into the next.
        MoviePlayerProxy.endMoviePlayer();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock and the player's thread run until the condition holds (at most 20 s of the clock). */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // 2000 rounds of 10 ms of looper time make the 20 s limit; the 2 ms real sleep lets other
        // threads post their results.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        // Checked once more after the loop so a timeout fails with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static boolean called(String name) {
        return !EngineStub.callsOf(name).isEmpty();
    }

    private byte[] clip() throws Exception {
        try (InputStream in = controller.get().getAssets().open("clip.wav")) {
            return in.readAllBytes();
        }
    }

    @Test
    public void playsAnAssetMovie() throws Exception {
        // setUp's start left exactly one child, the PlayerView.
        assertEquals(1, placeHolder.getChildCount());
        assertTrue(placeHolder.getChildAt(0) instanceof PlayerView);

        // The fit-height view mode is expected to map to the player view's fixed-height resize
        // mode.
        MoviePlayerProxy.setViewMode(MoviePlayerProxy.VIEWMODE_SCALE_FIT_HEIGHT);
        idle();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, MoviePlayerProxy.exoPlayerHelper.playerView.getResizeMode());

        // A path with the "assets/" prefix is read from the app's assets.
        MoviePlayerProxy.loadMovie("assets/clip.wav");
        runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnPrepareComplete"));
        // An audio clip has no picture: the size is 0 x 0.
        assertEquals("MoviePlayerProxy.nativeNotifyOnPrepareComplete(true, 0, 0)",
                EngineStub.callsOf("MoviePlayerProxy.nativeNotifyOnPrepareComplete").get(0).toString());

        // The seek to 100 ms shows as the position once the main looper has idled.
        MoviePlayerProxy.seek(100);
        idle();
        assertEquals(100, MoviePlayerProxy.exoPlayerHelper.player.getCurrentPosition());

        MoviePlayerProxy.play();
        // the listener's calls keep the short time of playing, however fast the clip ends
        runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnPlayingInfo"));
        // The first playing-info call's first argument is expected to be true.
        assertTrue((Boolean) EngineStub.callsOf("MoviePlayerProxy.nativeNotifyOnPlayingInfo").get(0).args[0]);

        MoviePlayerProxy.pause();
        idle();
        // Pausing clears playWhenReady.
        assertFalse(MoviePlayerProxy.exoPlayerHelper.player.getPlayWhenReady());

        MoviePlayerProxy.play();
        // Played again from the paused position, the short clip runs to its end and the completion
        // notification arrives.
        runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnMoviePlayerComplete"));

        MoviePlayerProxy.endMoviePlayer();
        idle();
        // endMoviePlayer drops the helper and empties the placeholder.
        assertNull(MoviePlayerProxy.exoPlayerHelper);
        assertEquals(0, placeHolder.getChildCount());
        // the game's view stays on the screen, over the emptied placeholder
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertTrue(content.getChildAt(1) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void playsAMovieFromTheWeb() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            byte[] clip = clip();
            // Every request gets the whole clip (the player opens it again after reading the header).
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setHeader("Content-Type", "audio/wav").setBody(new Buffer().write(clip));
                }
            });
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            MoviePlayerProxy.loadMovie(server.url("/movie/clip.wav").toString());
            runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnPrepareComplete"));
            // The first recorded request is for the path the movie was loaded from.
            assertEquals("/movie/clip.wav", server.takeRequest().getPath());
        }
    }

    @Test
    public void playsAnNpkEntityAndReportsABadOne() throws Exception {
        // The package holds one entity, "clip.wav", with the asset clip's bytes.
        File pkg = kr.co.sysavan.exoplayer_npk.NpkDataSourceTest.writePackage("movies", "clip.wav", clip());
        // Package path, entity name and a second name; the package holds only the clip, and
        // preparing is still expected to complete.
        MoviePlayerProxy.loadMovieNPK(pkg.getAbsolutePath(), "clip.wav", "clip.png");
        runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnPrepareComplete"));

        // An entity missing from the package is expected to reach the engine as
        // nativeNotifyOnMoviePlayerError.
        MoviePlayerProxy.loadMovieNPK(pkg.getAbsolutePath(), "none.wav", "none.png");
        runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnMoviePlayerError"));
    }

    @Test
    public void activityStopPausesAndStartResumes() throws Exception {
        // The bare name "clip.wav", without the assets prefix, is expected to prepare as well.
        MoviePlayerProxy.loadMovie("clip.wav");
        runUntil(() -> called("MoviePlayerProxy.nativeNotifyOnPrepareComplete"));
        // the short clip plays on in a loop, as a long movie would, until the activity stops
        MoviePlayerProxy.exoPlayerHelper.player.setRepeatMode(Player.REPEAT_MODE_ALL);
        MoviePlayerProxy.play();
        // Waits until playback has really begun, so the stop below interrupts a playing clip.
        runUntil(() -> MoviePlayerProxy.exoPlayerHelper.player.isPlaying());

        // Pausing and stopping the activity is expected to clear playWhenReady, and starting and
        // resuming it to set it again.
        controller.pause().stop();
        assertFalse(MoviePlayerProxy.exoPlayerHelper.player.getPlayWhenReady());
        controller.start().resume();
        assertTrue(MoviePlayerProxy.exoPlayerHelper.player.getPlayWhenReady());
    }
}
