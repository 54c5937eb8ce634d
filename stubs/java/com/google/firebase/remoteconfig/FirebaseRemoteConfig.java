// Stand-in for Firebase Remote Config's old API (not served): no server, so a fetch fails and the
// getters answer the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public Task<Void> fetch() {
        return Tasks.forException(new Exception("Remote config is not served"));
    }

    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here; Remote Config also accepts values such as
        // "1" and "yes".
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    public String getString(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
