/*
 * Counts started activities to report when the app comes to the foreground and when it leaves. The
 * first activity start after a background state calls onFourground; the last stop, unless the
 * activity is only being recreated for a configuration change, or a TRIM_MEMORY_UI_HIDDEN trim,
 * calls onBackground. The mInBackground flag makes each transition reported once, however many of
 * these events arrive.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Tells the application when it comes to the foreground (its first activity starts) and when it
 * goes to the background (its last activity stops, or its UI is hidden).
 */
public class LiveCycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public interface OnLiveListing {
        void onFourground();

        void onBackground();
    }

    private final OnLiveListing mListener;
    /**
     * Activities started and not yet stopped.
     */
    private int mStarted;
    /**
     * Starts true so the very first activity start is reported as a foreground.
     */
    private boolean mInBackground = true;

    public LiveCycleHandler(OnLiveListing listener) {
        mListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count before this start: going from 0 to 1 reports a
        // foreground, once.
        if (mStarted++ == 0 && mInBackground) {
            mInBackground = false;
            mListener.onFourground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When the stop is part of a rotation, the count reaches 0 but nothing is reported; the
        // new activity then starts with mInBackground still false, so no extra foreground call
        // follows.
        if (--mStarted == 0 && !activity.isChangingConfigurations()) {
            goToBackground();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // The UI-hidden trim can report the background before every activity has stopped;
        // goToBackground's flag stops a second report.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            goToBackground();
        }
    }

    private void goToBackground() {
        if (!mInBackground) {
            mInBackground = true;
            mListener.onBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
