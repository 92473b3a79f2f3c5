/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served): only what the
 * app calls. The values the console would publish are kept in `published` (empty: nothing published);
 * fetchAndActivate copies them into the active values and tells whether they changed. A read looks at the
 * active values, then at the defaults, then gives the type's empty value (0, ""), as the SDK does.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    /** The values published on the console, as the server sends them (strings). */
    public static final Map<String, String> published = new ConcurrentHashMap<>();

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private volatile Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** True when the fetched values differ from the active ones and were activated. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched = new HashMap<>(published);
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public long getLong(String key) {
        for (Map<String, String> source : sources()) {
            String value = source.get(key);
            if (value != null) {
                try {
                    return Long.parseLong(value.trim());
                } catch (NumberFormatException notALong) {
                    // the SDK goes on to the next source
                }
            }
        }
        return 0L;
    }

    public String getString(String key) {
        for (Map<String, String> source : sources()) {
            String value = source.get(key);
            if (value != null) {
                return value;
            }
        }
        return "";
    }

    public Set<String> getKeysByPrefix(String prefix) {
        TreeSet<String> keys = new TreeSet<>();
        for (Map<String, String> source : sources()) {
            for (String key : source.keySet()) {
                if (key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    @SuppressWarnings("unchecked")
    private Map<String, String>[] sources() {
        return new Map[] {active, defaults};
    }
}
