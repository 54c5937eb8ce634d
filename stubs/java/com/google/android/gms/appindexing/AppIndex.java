// Stand-in for Google's App Indexing API (not served): started actions are kept on this device only.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike App Indexing, start and end only edit an in-memory list.
 */
public final class AppIndex {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() { }, new Api.ClientKey<>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {
        final List<Action> started = new ArrayList<>();

        public void start(GoogleApiClient client, Action action) {
            started.add(action);
        }

        public void end(GoogleApiClient client, Action action) {
            started.remove(action);
        }
    }
}
