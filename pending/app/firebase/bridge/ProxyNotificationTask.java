/*
 * Runs one of two tasks on a FirebaseMessaging instance, picked by the mode given at construction.
 * Mode 0 calls g(0L) on the instance when the conditions on e, h and j hold. Any other mode works
 * only while the proxy_notification_initialized preference is not true: it then reads the
 * delegation switch from manifest metadata and, on API 29 and above, runs a SettingsFragment with
 * it.
 */
package app.firebase.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessaging;

import config.AppConfig;
import delegation.NotificationDelegateConfig;

public final class ProxyNotificationTask implements Runnable {
    /**
     * Fixed at construction; 0 picks the first branch and any other value the preference and
     * metadata branch.
     */
    public final int mode;
    public final FirebaseMessaging messaging;

    public ProxyNotificationTask(FirebaseMessaging firebaseMessaging, int mode) {
        this.mode = mode;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FirebaseMessaging firebaseMessaging = this.messaging;
                if (firebaseMessaging.e.j() && firebaseMessaging.h(firebaseMessaging.e())) {
                    // j is read and g(0L) called while holding the instance's monitor, so the pair
                    // is atomic with respect to other code synchronized on the same
                    // FirebaseMessaging.
                    synchronized (firebaseMessaging) {
                        if (!firebaseMessaging.j) {
                            firebaseMessaging.g(0L);
                        }
                    }
                    return;
                }
                return;
            default:
                Context context = this.messaging.b;
                Context applicationContext = context.getApplicationContext();
                // getApplicationContext can return null for some contexts, so the original context
                // is used for the preference lookup in that case.
                if (applicationContext == null) {
                    applicationContext = context;
                }
                // Preferences file com.google.firebase.messaging in private mode (0); a missing
                // key counts as false, so the branch runs whenever true has not been stored.
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    // Delegation is enabled unless the manifest metadata turns it off
                    boolean delegationEnabled = true;
                    try {
                        Context appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is GET_META_DATA, needed for metaData to be filled; a
                            // NameNotFoundException leaves delegation at its default of true.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                // Example: metadata with this key set to false disables
                                // delegation, while no metaData or no such key keeps true.
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // API 29 and above run SettingsFragment synchronously on this thread through
                    // run(); lower levels call AppConfig.resolve(null) instead.
                    if (Build.VERSION.SDK_INT >= 29) {
                        NotificationDelegateConfig notificationDelegateConfig = new NotificationDelegateConfig();
                        new SettingsFragment(context, delegationEnabled, notificationDelegateConfig).run();
                        return;
                    }
                    AppConfig.resolve(null);
                    return;
                }
                return;
        }
    }
}
