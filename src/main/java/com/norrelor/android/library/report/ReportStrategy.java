/*
 * Defines the analytics calls the app makes without knowing the backend; GoogleReportStrategy
 * sends them to Google Analytics and NoReport ignores them.
 */
package com.norrelor.android.library.report;

import android.app.Activity;
import android.content.Context;

import com.norrelor.android.library.ReportAnalyticData;

import pl.elsatec.newradio.utils.event.AnalyticEvent;

public interface ReportStrategy {
    void reportScreen(ReportAnalyticData.ReportAnalyticScreenListener screen);

    void reportEvent(AnalyticEvent event);

    void reportGoal(int goalRes);

    /**
     * True when the event named by the string resource has already been reported.
     */
    boolean isEventSend(int eventRes);

    void activityStop(Activity activity);

    void activityStart(Activity activity);

    void init(int googleAnaliticsIdRes, int appNameRes, String appVersion, Context ctx);

    void setNowPlaying(String csId);
}
