/*
 * The contract both backends meet: an asynchronous load followed by typed lookups by key.
 */
package com.norrelor.android.library.remoteconfig;

public interface RemoteConfigApi {

    void loadData(RemoteConfig.RemoteConfigLoadDataListener configLoadDataListener);

    Boolean getBoolean(String name);

    Long getLong(String name);

    String getString(String name);
}
