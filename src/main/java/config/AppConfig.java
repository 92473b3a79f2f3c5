package config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.auth.AuthManager;
import com.google.android.gms.internal.measurement.i1_2;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** App-wide helpers: this app's package info, and the entries of an enum (kotlin.enums). */
public final class AppConfig {
    private AppConfig() {
    }

    /** This app's own package info; the app is always installed, so a miss is a broken install. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] entries) {
        return enumEntries(entries);
    }

    public static <E extends Enum<E>> EnumEntries<E> toEntries(E[] entries) {
        return enumEntries(entries);
    }

    // ----- membership (set by MembershipInitializer and MainApplication) -----

    /** This app's id, sent to the membership and product servers. */
    public static String applicationId;
    /** Test mode: the product server is asked for test products. */
    public static boolean isTest;
    /** Debug screens and logs of the membership page. */
    public static boolean debugEnabled;
    /** The membership start's settings (servers). */
    public static i1_2 config;
    /** The PID sign-in manager, once the membership start has set it up. */
    public static AuthManager authManager;
    /** The membership use case (purchases, owned items). */
    public static membership.MembershipHelper helper;

    public static AuthManager getAuthManager() {
        return authManager;
    }

    public static AuthManager requireAuthManager() {
        if (authManager == null) {
            throw new IllegalStateException("AuthManager is not initialized");
        }
        return authManager;
    }

    /** The membership start runs in Application.onCreate, before any caller: nothing to wait for. */
    public static void ensureReady() {
    }

    public static void ensureInitialized() {
    }

    public static void debugLog(Object screen, String message) {
        if (debugEnabled) {
            android.util.Log.d("Membership", message);
        }
    }

    public static java.util.List<net.openid.appauth.browser.BrowserDescriptor> getBrowsers(Context context) {
        return net.openid.appauth.browser.BrowserSelector.getAllBrowsers(context);
    }
}
