/*
 * Checks SSGameAppLaunch's answers about other apps against Robolectric's package manager: whether
 * a package counts as installed, which name it reports, opening an app through its scheme, and
 * opening a store page with a referrer. Each test first opens a game activity, and started intents
 * are read back from the application's shadow.
 */
package kr.co.sysavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import kr.co.sysavan.sscore.AppContextHolder;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Other apps: installed or not, starting one, and its store page with the referrer. */
@RunWith(AppStartTestRunner.class)
public class SSGameAppLaunchTest {
    private ActivityController<Cocos2dxActivity> game;

    @Before
    public void startGame() {
        // the process started once for the whole run (InitAction is run-once): point it at this test's Application
        AppContextHolder.init(org.robolectric.RuntimeEnvironment.getApplication());
        // Registered before the activity is built, so these callbacks see the game screen from its
        // start.
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(kr.co.sysavan.sscore.Globals.lifecycleCallbacks);
        game = Robolectric.buildActivity(Cocos2dxActivity.class).setup();
    }

    @After
    public void endGame() {
        game.pause().stop().destroy();
    }

    private static Intent nextStarted() {
        // Starts may be posted to the main looper, so it is idled first. The shadow then hands
        // back the next recorded start, or null when none was made.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) AppContextHolder.getApplication()).getNextStartedActivity();
    }

    @Test
    public void answersFromThePackageManager() {
        // Before the package is installed, both answers are negative and the reported name is
        // empty; after installPackage, both report the package.
        assertFalse(SSGameAppLaunch.isInstalled("com.example.friend", "friendapp://open"));
        assertEquals("", SSGameAppLaunch.getProperPkgName("com.example.friend", "friendapp://open"));
        PackageInfo friend = new PackageInfo();
        friend.packageName = "com.example.friend";
        shadowOf(AppContextHolder.getApplication().getPackageManager()).installPackage(friend);
        assertTrue(SSGameAppLaunch.isInstalled("com.example.friend", "friendapp://open"));
        assertEquals("com.example.friend", SSGameAppLaunch.getProperPkgName("com.example.friend", "friendapp://open"));
    }

    @Test
    public void runAppOpensTheAppsScheme() {
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("friendapp://open")).setPackage("com.example.friend");
        android.content.pm.ResolveInfo handler = new android.content.pm.ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "com.example.friend";
        handler.activityInfo.name = "com.example.friend.Main";
        // Registers a handler for this exact VIEW intent, with this data and package, so the
        // package manager resolves it.
        shadowOf(AppContextHolder.getApplication().getPackageManager()).addResolveInfoForIntent(view, handler);
        assertTrue(SSGameAppLaunch.runApp("com.example.friend", "friendapp://open"));
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("friendapp://open", started.getDataString());
        assertEquals("com.example.friend", started.getPackage());
    }

    @Test
    public void installAppOpensTheStorePageWithTheReferrer() {
        // With googlemarket as the first argument, the started intent targets com.android.vending,
        // carries the app id as the id query parameter, and builds the referrer from the medium
        // and campaign arguments.
        assertTrue(SSGameAppLaunch.installApp("googlemarket", "com.example.friend", "banner", "spring"));
        Intent started = nextStarted();
        assertEquals("com.android.vending", started.getPackage());
        assertEquals("com.example.friend", started.getData().getQueryParameter("id"));
        String referrer = started.getData().getQueryParameter("referrer");
        assertTrue(referrer, referrer.contains("utm_medium=banner") && referrer.contains("utm_campaign=spring"));
    }
}
