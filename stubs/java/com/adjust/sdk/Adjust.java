// Stand-in for the Adjust 3.x tracking SDK (not served): events are not sent anywhere.
package com.adjust.sdk;

import android.app.Activity;

public class Adjust {
    private static OnFinishedListener listener;

    public static void trackEvent(String eventToken) {
    }

    public static void setOnFinishedListener(OnFinishedListener onFinishedListener) {
        listener = onFinishedListener;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause() {
    }
}
