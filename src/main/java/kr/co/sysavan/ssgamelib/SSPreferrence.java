/*
 * Keeps app settings in one private SharedPreferences store, opened once when the class loads. It
 * offers typed static reads and writes over that store, plus a debug dump to the log. Every getter
 * and setter goes through the same shared pref field, so all callers see one store, and writes are
 * queued with apply rather than committed synchronously.
 */
package kr.co.sysavan.ssgamelib;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kr.co.sysavan.sscore.AppContextHolder;

public final class SSPreferrence {
    private static final String DefaultPrefConf = "SSPreferrence";
    public static final SSPreferrence INSTANCE = new SSPreferrence();
    private static final SharedPreferences pref;

    static {
        // Runs on first use of the class, so the application must already be set in
        // AppContextHolder by then; mode 0 is MODE_PRIVATE, which keeps the file to this app.
        pref = AppContextHolder.getApplication().getSharedPreferences(DefaultPrefConf, 0);
    }

    private SSPreferrence() {
    }

    /**
     * Builds one log message listing every stored key, its value and the value's runtime type, for
     * example a key "level" holding 3 becomes "(level)=(3)(Integer)"; any exception is swallowed
     * so a dump never disturbs the caller.
     */
    public static final void dump() {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("Dumping shared preferences...\n");
            SharedPreferences sharedPreferences = pref;
            Iterator<? extends Map.Entry<String, ?>> it = sharedPreferences.getAll().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = entry.getValue();
                // A null value is printed without a type, since calling getClass on it would
                // throw.
                if (value == null) {
                    builder.append(String.format("(%s)=(null)%n", Arrays.copyOf(new Object[]{entry.getKey()}, 1)));
                } else {
                    builder.append(String.format("(%s)=(%s)(%s)%n", Arrays.copyOf(new Object[]{entry.getKey(), String.valueOf(entry.getValue()), value.getClass().getSimpleName()}, 3)));
                }
            }
            builder.append("Dump complete\n");
            Log.d("SSPreference", builder.toString());
        } catch (Exception unused) {
        }
    }

    /**
     * The typed getters return defVal when the key is absent; SharedPreferences throws
     * ClassCastException if the key holds a value of another type.
     */
    public static final boolean getPrefBoolean(String key, boolean defVal) {
        return pref.getBoolean(key, defVal);
    }

    public static final float getPrefFloat(String key, float defVal) {
        return pref.getFloat(key, defVal);
    }

    public static final int getPrefInt(String key, int defVal) {
        return pref.getInt(key, defVal);
    }

    /**
     * An absent key with a null defVal yields null here, which is turned into an empty string so
     * callers never receive null.
     */
    public static final String getPrefString(String key, String defVal) {
        String result = pref.getString(key, defVal);
        return result == null ? "" : result;
    }

    /**
     * Each setter opens its own editor and calls apply, which updates the in-memory values at once
     * and writes to disk in the background, so a read right after sees the new value.
     */
    public static final void setPrefBoolean(String key, boolean value) {
        SharedPreferences preferences = pref;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static final void setPrefFloat(String key, float value) {
        SharedPreferences preferences = pref;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static final void setPrefInt(String key, int value) {
        SharedPreferences preferences = pref;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static final void setPrefString(String key, String value) {
        SharedPreferences preferences = pref;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
