/*
 * Keeps string app properties in the SharedPreferences file opened by ValueProvider PROVIDER_2.
 * Keys are lowercased under Locale.ROOT, so "Theme" and "theme" reach the same entry. Reads and
 * writes are static synchronized, so they run one at a time on the class lock. Each write also
 * reads the old value, passes both values to checkPropertyValue, and logs the key and value at
 * debug level through the logger from PROVIDER_1.
 */
package kr.co.sysavan.sscore;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Locale;

public final class AppPropertyStore {
    public static final AppPropertyStore INSTANCE = new AppPropertyStore();
    /**
     * Logger from ValueProvider PROVIDER_1, used only for the debug line in setAppProperty.
     */
    public static final kotlin.Lazy logger = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_1);
    public static final HashSet observers = new HashSet<>();
    /**
     * SharedPreferences from ValueProvider PROVIDER_2, the file named sspatcher_app_property.
     */
    public static final kotlin.Lazy prefs = com.bumptech.glide.c_2.e(ValueProvider.PROVIDER_2);

    public static final synchronized String getAppProperty(String key, String defaultValue) {
        // Locale.ROOT makes the lowercasing independent of the device language, so a key maps to
        // the same entry on every locale.
        String lowerCase = key.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        String string = ((SharedPreferences) prefs.getValue()).getString(lowerCase, defaultValue);
        // getString gives null when the key is absent and defaultValue is null, and that case
        // becomes "", so callers never get null; for example, getAppProperty("Mode", null) with no
        // "mode" stored returns "".
        return string == null ? "" : string;
    }

    /**
     * Writes under the given key, lowercased. The old value is read first so checkPropertyValue can
     * compare old and new. apply() saves in the background, but the new value is readable from the
     * same prefs at once.
     */
    public static final synchronized void setAppProperty(String key, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String lowerCase = key.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        AppPropertyStore appPropertyStore = INSTANCE;
        // A missing key reads as "", so the first write of a key compares the new value against
        // "".
        String string = ((SharedPreferences) prefs.getValue()).getString(lowerCase, "");
        if (string == null) {
            string = "";
        }
        SharedPreferences sharedPreferences = (SharedPreferences) prefs.getValue();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");
        edit.putString(lowerCase, value);
        edit.apply();
        appPropertyStore.checkPropertyValue(value, string);
        ((TaggedLogger) logger.getValue()).debug("setAppProperty: " + lowerCase + "=" + value, null);
    }

    public final synchronized void checkPropertyValue(String newValue, String oldValue) {
        for (Object observer : observers) {
            if (observer != null) {
                throw new ClassCastException();
            }
            if (newValue != oldValue && (newValue.length() <= 0 || !newValue.equals(oldValue))) {
                throw null;
            }
        }
    }

    /** Another name for getAppProperty. */
    public static final String getString(String key, String defaultValue) {
        return getAppProperty(key, defaultValue);
    }
}
