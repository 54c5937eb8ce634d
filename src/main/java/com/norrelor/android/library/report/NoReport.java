/*
 * Implements ReportStrategy with no effect: every report, lifecycle, setup and now-playing call
 * returns without doing anything.
 */
package com.norrelor.android.library.report;

import android.app.Activity;
import android.content.Context;

import com.norrelor.android.library.ReportAnalyticData;

import pl.elsatec.newradio.utils.event.AnalyticEvent;

public class NoReport implements ReportStrategy {
    @Override
    public void reportScreen(ReportAnalyticData.ReportAnalyticScreenListener screen) {

    }

    @Override
    public void reportEvent(AnalyticEvent event) {

    }

    @Override
    public void reportGoal(int goalRes) {

    }

    @Override
    public boolean isEventSend(int eventRes) {
        // Returning true makes callers treat every event as already sent, so any check before
        // reporting a goal stops there.
        return true;
    }

    @Override
    public void activityStop(Activity activity) {

    }

    @Override
    public void activityStart(Activity activity) {

    }

    @Override
    public void init(int googleAnaliticsIdRes, int appNameRes, String appVersion, Context ctx) {

    }

    @Override
    public void setNowPlaying(String csId) {

    }
}
