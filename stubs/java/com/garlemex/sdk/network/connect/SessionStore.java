// Stand-in for the Deezer SDK (renamed, not served): the saved sign-in; there is none to restore.
package com.garlemex.sdk.network.connect;

import android.content.Context;

public class SessionStore {

    public boolean save(DeezerConnect deezerConnect, Context context) {
        return false;
    }

    public boolean restore(DeezerConnect deezerConnect, Context context) {
        return false;
    }

    public void clear(Context context) {
    }
}
