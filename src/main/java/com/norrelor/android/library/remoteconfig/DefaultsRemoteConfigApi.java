/*
 * Serves config values from a local map that a subclass fills through fillValues, with no network
 * involved. loadData reports success at once and then refills the same map. The getters cast the
 * stored object, so a missing key returns null and a value of another type throws
 * ClassCastException.
 */
package com.norrelor.android.library.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public abstract class DefaultsRemoteConfigApi implements RemoteConfigApi {
    private Map<String, Object> mValues = new HashMap<>();

    /** The local defaults answer before the first load too, as a fetched config's defaults do. */
    public DefaultsRemoteConfigApi() {
        fillValues(mValues);
    }

    @Override
    public void loadData(RemoteConfig.RemoteConfigLoadDataListener configLoadDataListener) {
        configLoadDataListener.onLoadCompleted(true);

        fillValues(mValues);
    }

    protected abstract void fillValues(Map<String, Object> values);

    @Override
    public Boolean getBoolean(String key) {
        return (Boolean) mValues.get(key);
    }

    @Override
    public Long getLong(String key) {
        return (Long) mValues.get(key);
    }

    @Override
    public String getString(String key) {
        return (String) mValues.get(key);
    }

    public Map<String, Object> getValues() {
        return mValues;
    }
}
