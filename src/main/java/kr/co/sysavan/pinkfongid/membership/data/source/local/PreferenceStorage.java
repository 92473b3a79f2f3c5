/*
 * Keeps key-value settings in one private SharedPreferences file, behind the Storage interface
 * that the membership and product caches use. Every write goes through apply(), so it reaches disk
 * asynchronously. Reads fall back to a default (null, -1 or false) when a key was never written.
 */
package kr.co.sysavan.pinkfongid.membership.data.source.local;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStorage implements Storage {
    /**
     * Renaming this file points the app at a new, empty preferences file, and values already saved
     * become unreachable.
     */
    private static final String STORAGE_NAME = "awesome_membership_storage";

    public static final Companion Companion = new Companion();

    private final Context context;

    private final SharedPreferences pref;

    public PreferenceStorage(Context context) {
        this.context = context;

        // The preferences are opened on the application context rather than the passed one,
        // although the passed context is still kept in a field.
        SharedPreferences pref = context.getApplicationContext()
                .getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);

        this.pref = pref;
    }

    @Override
    public final void putString2(String key, String value) {
        // A null value removes the key, which is how MembershipCacheImpl clears its stored owned
        // items.
        pref.edit().putString(key, value).apply();
    }

    @Override
    public final void setPreLiveMode(boolean preLiveMode) {
        // The same key string is declared as ProductCache.PRE_LIVE_MODE, so both names refer to
        // one stored flag.
        pref.edit().putBoolean("pre_live_mode_v3", preLiveMode).apply();
    }

    @Override
    public final long getOfflineExpiresDate() {
        // Returns -1 when no date was ever stored, and MembershipCacheImpl treats -1 as already
        // expired.
        return pref.getLong("offline_expires_date_v2", -1);
    }

    @Override
    public final void setOfflineExpiresDate(long offlineExpiresDate) {
        pref.edit().putLong("offline_expires_date_v2", offlineExpiresDate).apply();
    }

    @Override
    public final boolean isPreLiveMode() {
        return pref.getBoolean("pre_live_mode_v3", false);
    }

    @Override
    public final String getString(String key) {
        return pref.getString(key, null);
    }

    public static final class Companion {

    }
}
