// Stand-in for the Facebook 3.x SDK (not served): ties the activity's callback to the active session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Only onResume and onPause act, adding and removing the callback on whichever session is active
 * at that moment.
 */
public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (Session.getActiveSession() != null && callback != null) {
            Session.getActiveSession().addCallback(callback);
        }
    }

    public void onPause() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(callback);
        }
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
