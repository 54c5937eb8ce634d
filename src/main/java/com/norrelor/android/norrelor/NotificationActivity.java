package com.norrelor.android.norrelor;

import android.app.Activity;
import android.os.Bundle;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import pl.elsatec.newradio.utils.MyPref;

/**
 * Invisible activity with no UI. It flags that the player should open on the next resume, starts
 * the splash screen only when it is alone in its task (the app is not running), and always
 * finishes.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_miniplayer, this));
        MyPref.getInstance().setIsPlayerNeed(true);
        if (isTaskRoot()) {
            startActivity(SplashScreen.createSplashScreenReloadIntent(this));
        }
        finish();
    }
}
