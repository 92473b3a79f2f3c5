package config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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
}
