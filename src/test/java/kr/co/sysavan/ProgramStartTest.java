/*
 * Checks the program's start from end to end on Robolectric: the launch and session stats written
 * by LaunchStats, the manifest's cms id, the network state seen by NetworkUtils, and what
 * GameActivity wires up when opened from the launcher intent. Background work is awaited by idling
 * the main looper between short sleeps. Each screen is torn down with a 701 ms idle, so the
 * process lifecycle reaches the background before the next step. Engine traffic is read from
 * EngineStub's recorded calls, whose list is shared and is cleared where a test needs its exact
 * contents.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.sysavan.cocos2dx.common.CameraProxy;
import kr.co.sysavan.cocos2dx.common.HostClientProxy;
import kr.co.sysavan.cocos2dx.common.MoviePlayerProxy;
import kr.co.sysavan.sscore.LaunchStats;
import kr.co.sysavan.sscore.NetworkUtils;
import kr.co.sysavan.sscore.SdkConfig;
import kr.co.sysavan.tracingworld.GameActivity;
import kr.co.sysavan.tracingworld.MainApplication;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The program's start (androidx.startup -> SdkConfig.init) and what the engine stand-in receives. */
@RunWith(AppStartTestRunner.class)
public class ProgramStartTest {

    /** Runs the main looper until the condition holds; the stats are kept on background threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of idle plus a 10 ms sleep, about 30 s in all. Each idle runs the
        // main-looper tasks the background work has posted, and the closing assert fails the test
        // if the condition never held.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int launches() {
        Integer count = LaunchStats.read(LaunchStats.INSTANCE.getTotalLaunchCountKey());
        // An unset counter counts as zero, so the very first launch is compared against 0 + 1.
        return count == null ? 0 : count;
    }

    /** The app comes to the foreground, then goes to the background (ProcessLifecycleOwner waits 700 ms). */
    private static void foregroundOnce() throws InterruptedException {
        // The count is read before the screen opens, so the wait below looks for exactly one more
        // launch.
        int before = launches();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        await(() -> launches() == before + 1);
        screen.pause().stop().destroy();
        // 701 ms is one past the 700 ms delay, so the stop gets dispatched and the session's
        // seconds can be saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
        await(() -> LaunchStats.read(LaunchStats.INSTANCE.getTotalSessionSecondsKey()) != null);
    }

    /** The launch rule's clock: the last session ended more than 1800 s ago. */
    private static void halfAnHourLater() throws InterruptedException {
        // the last session's save restarts this clock: wait for it, or it undoes the shift
        await(() -> LaunchStats.pendingJob == null || LaunchStats.pendingJob.isCompleted());
        // Moving the clock's start back by 1801 s, one past the 1800 s rule, makes the next
        // foreground count as a new launch.
        LaunchStats.throttle.startTime -= Duration.ofSeconds(1801).toMillis();
    }

    @Test
    public void eachStartAfterHalfAnHourCountsALaunch() throws InterruptedException {
        int before = launches();
        // Each cycle shifts the clock first and then foregrounds once, so the count rises by
        // exactly one per cycle; the first-launch time must already be set after the first cycle.
        halfAnHourLater();
        foregroundOnce();
        assertEquals(before + 1, launches());
        assertNotNull(LaunchStats.read(LaunchStats.INSTANCE.getFirstLaunchTimeKey()));
        halfAnHourLater();
        foregroundOnce();
        assertEquals(before + 2, launches());
        System.out.println("[start] TOTAL_LAUNCH_COUNT " + before + " -> " + launches());
    }

    @Test
    public void cmsIdComesFromTheManifest() {
        assertEquals("1", SdkConfig.getCmsId());
    }

    @Test
    public void connectedNetworkIsReported() throws InterruptedException {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Waits until NetworkUtils has registered its callback; otherwise the capabilities built
        // below would reach no one.
        await(() -> !shadowOf(NetworkUtils.getConnectivityManager()).getNetworkCallbacks().isEmpty());
        // Internet, validated and not-suspended together describe a usable connection, and each
        // registered callback receives them for the active network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        ConnectivityManager manager = NetworkUtils.getConnectivityManager();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), capabilities);
        }
        assertTrue(NetworkUtils.isNetworkAvailable());
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
    }

    @Test
    public void engineReceivesAMessageForTheClient() {
        ActivityController<Cocos2dxActivity> game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
        HostClientProxy.sendMessageToClient("check_permission", "SUCCESS_ALL");
        // The message is posted to the main looper, so idling delivers it before the last recorded
        // call is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<EngineStub.Call> calls = EngineStub.callsOf("HostClientProxy.nativeSendMessageToClient");
        // Only the newest call is checked, because the recorded list is shared and may still hold
        // earlier calls.
        assertEquals("[check_permission, SUCCESS_ALL]", java.util.Arrays.toString(calls.get(calls.size() - 1).args));
        game.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
    }

    /** The program starts (MainApplication), then the launcher's screen: GameActivity joins the engine's bridges. */
    @Test
    public void gameScreenStartsFromTheLauncherIntent() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // Cleared here so that the exact-list assert near the end sees only the calls made from
        // this point on.
        EngineStub.calls.clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        // The activity class is loaded from the intent's component name and built with the launch
        // intent itself, as the launcher would start it.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        GameActivity game = (GameActivity) screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, game.getWindow().getInsetsController().getSystemBarsBehavior());

        // The content view's first child is the placeholder, and the movie proxy and the camera
        // proxy must both hold that same view.
        ViewGroup placeHolder = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(placeHolder, MoviePlayerProxy.placeHolder.get());
        assertEquals(placeHolder, CameraProxy.placeHolder.get());
        assertEquals(game.permissionDelegate, SSGamePermission.INSTANCE.getPermissionDelegate$ssgamelib_release().get());
        Bundle registered = new Bundle();
        // Saving the result registry into a bundle exposes its registered keys, so all four can be
        // checked by name.
        game.getActivityResultRegistry().onSaveInstanceState(registered);
        assertTrue(registered.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS").containsAll(
                java.util.Arrays.asList("ss_permission_request", "pid_login", "pid_show_profile", "membership_page")));
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.sec.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        SSGameProperty.setString("stage", "7");
        // No stored key contains the name, so the property was not written under its plain name.
        // Plain mode is set again right after this check.
        assertTrue(game.getSharedPreferences("SSPreferrence", 0).getAll().keySet().stream().noneMatch(k -> k.contains("stage")));
        SSGameProperty.setEncryptMode(false);

        // the engine's first calls: what the app offers, then the permission check (the screen answers it)
        System.out.println("[start] " + game.getClass().getSimpleName() + " getEnvJson " + game.getEnvJson());
        // This is the engine's permission query. The screen's answer is posted, so idling lets it
        // reach EngineStub before the exact-list check.
        HostClientProxy.onMessageFromClient("check_permission", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[HostClientProxy.nativeSendMessageToClient(check_permission, SUCCESS_ALL)]", EngineStub.calls.toString());
        System.out.println("[start] engine log: " + EngineStub.calls);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
    }
}
