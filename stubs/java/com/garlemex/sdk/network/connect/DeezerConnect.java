// Stand-in for the Deezer SDK (renamed, not served): Deezer cannot be reached, so sign-in is cancelled and every
// request fails.
package com.garlemex.sdk.network.connect;

import android.app.Activity;
import android.content.Context;

import com.garlemex.sdk.network.connect.event.DialogListener;
import com.garlemex.sdk.network.request.DeezerRequest;
import com.garlemex.sdk.network.request.event.RequestListener;

public class DeezerConnect {

    public DeezerConnect(Context context, String applicationId) {
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        listener.onCancel();
    }

    public void logout(Context context) {
    }

    public void requestAsync(DeezerRequest request, RequestListener listener) {
        listener.onException(new Exception("Deezer is not reachable: " + request), null);
    }
}
