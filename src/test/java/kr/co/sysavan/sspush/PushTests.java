package kr.co.sysavan.sspush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import app.push.PushPrefs;
import kr.co.sysavan.sscore.AppContextHolder;

/** What the push tests share: a clean push state, the launcher, Play services, and waiting for background work. */
final class PushTests {
    private PushTests() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The sandbox keeps statics across tests: the code is pointed at this test's application, and the push
     * preferences (held since the first test) are emptied.
     */
    static void clearPushState() {
        AppContextHolder.init(app());
        PushPrefs.getPrefs().edit().clear().commit();
        SSLocalPush.lazyPushChannel.getValue().edit().clear().commit();
        AppContextHolder.getAppMetaData().putString("sspush.server_url", "");
    }

    static void installLauncher() {
        ComponentName launcher = new ComponentName(app(), PushTestGameActivity.class);
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = Integer.MAX_VALUE;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Runs the main looper (and its clock) until the condition holds or 10 s have passed. */
    static boolean pumpUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** FCM calls the service on a background thread; the main looper runs meanwhile. */
    static void onBackgroundThread(Runnable work) throws InterruptedException {
        Thread thread = new Thread(work);
        thread.start();
        pumpUntil(() -> !thread.isAlive());
    }

    static File picture() throws Exception {
        File file = new File(app().getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
