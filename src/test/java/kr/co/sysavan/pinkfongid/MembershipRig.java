package kr.co.sysavan.pinkfongid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import java.util.List;
import java.util.function.BooleanSupplier;

import kr.co.sysavan.cocos2dx.common.MembershipProxy;

import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.EngineStub;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** What the membership tests share: the servers on this machine, a browser, the engine's screen, waiting. */
public final class MembershipRig {
    static final String BROWSER = "org.example.browser";

    private MembershipRig() {
    }

    /** Points the settings (manifest meta-data) at the local server and starts the membership again, as onCreate does. */
    public static void startAgainst(MockWebServer server) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String url = server.url("/").toString();
        metaData.putString("pid.server", url);
        metaData.putString("membership.api_server", url);
        metaData.putString("membership.market_api_server", url);
        app.onCreate();
    }

    /** A browser that can open https pages (AppAuth picks the sign-in browser among these). */
    static void installBrowser() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo browser = new PackageInfo();
        browser.packageName = BROWSER;
        browser.applicationInfo = new ApplicationInfo();
        browser.applicationInfo.packageName = BROWSER;
        browser.signatures = new Signature[] {new Signature("0102")};
        pm.installPackage(browser);
        ComponentName main = new ComponentName(BROWSER, BROWSER + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The engine's screen, with the membership launchers registered while it is created (SSGameLibActivity.initLibs). */
    public static ActivityController<Cocos2dxActivity> engineScreen() {
        ActivityController<Cocos2dxActivity> controller = Robolectric.buildActivity(Cocos2dxActivity.class).create();
        MembershipProxy.INSTANCE.registerMembershipProxyLaunchers(controller.get());
        return controller.start().resume();
    }

    /** A JWT whose payload carries the PID user (the signature is not checked by the app). */
    static String jwt(long userId, String email) {
        int flags = Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE;
        String payload = "{\"user_id\":" + userId + ",\"email\":\"" + email + "\"}";
        return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "." + Base64.encodeToString(payload.getBytes(), flags) + ".sig";
    }

    /** Runs the main looper (the engine's GL queue runs there) while background work goes on, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<EngineStub.Call> results(String method) {
        return EngineStub.callsOf("MembershipProxy." + method);
    }
}
