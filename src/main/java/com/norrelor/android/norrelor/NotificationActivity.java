package com.norrelor.android.norrelor;

import android.app.Activity;
import android.os.Bundle;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.utils.Check;

/**
 * Invisible activity with no UI. It flags that the player should open on the next resume, starts
 * the splash screen only when the running check is negative, and always finishes.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_miniplayer, this));
        MyPref.getInstance().setIsPlayerNeed(true);
        if (!Check.isActivityRunning(NotificationActivity.class, getBaseContext())) {
            startActivity(SplashScreen.createSplashScreenReloadIntent(this));
        }
        finish();
    }
}
