/*
 * Chooses a RemoteConfigApi backend once, through createRemoteApi, and forwards typed lookups and
 * loadData to it. Subclasses decide which backend to use and expose the named settings.
 */
package com.norrelor.android.library.remoteconfig;

/**
 * It keeps data between all remote config interfaces
 */

public abstract class RemoteConfig {

    private final RemoteConfigApi mRemoteApi;

    public interface RemoteConfigLoadDataListener
    {
        void onLoadCompleted(boolean isSuccessful);
    }

    protected abstract RemoteConfigApi createRemoteApi();

    public RemoteConfig()
    {
        // This runs inside the base constructor, before any subclass instance field is set, so
        // createRemoteApi may rely only on static state.
        mRemoteApi = createRemoteApi();
    }

    protected Boolean getBoolean(String name)
    {
        return mRemoteApi.getBoolean(name);
    }

    protected Long getLong(String name)
    {
        return mRemoteApi.getLong(name);
    }

    protected String getString(String name)
    {
        return mRemoteApi.getString(name);
    }

    public void loadData(RemoteConfigLoadDataListener configLoadDataListener) {
        mRemoteApi.loadData(configLoadDataListener);
    }
}
