/*
 * Sends screen views and events to Google Analytics through one static tracker shared by every
 * instance, and records goals in a private SharedPreferences file so a goal triggered by an event
 * is only sent if it has not been marked yet. Until init sets the tracker, reportScreen and
 * reportEvent do nothing. A goal is sent as a GoalEvent through reportEvent and then marked, and
 * isEventSend reads that mark back. setNowPlaying stores an id that addPlayinData puts on the
 * tracker, so hits sent after that carry it.
 */
package com.norrelor.android.library.report;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.norrelor.android.library.ReportAnalyticData;

import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.event.AnalyticEvent;
import pl.elsatec.newradio.utils.event.GoalEvent;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class GoogleReportStrategy implements ReportStrategy {
    /**
     * Null until init runs; because it is static, a second init replaces the tracker for all
     * instances.
     */
    private static Tracker googleAnalyticsTracker;
    private static final String EVENT_FILE = "EventFile";
    private static final String KEY_PLAYING_ID = "PLAYING_ID";
    private static final String TAG = "ReportGoogle";

    /**
     * Null means no playing id is attached; once set, it stays until setNowPlaying replaces it.
     */
    private static String mNowPlayingId;

    @Override
    public void reportScreen(ReportAnalyticData.ReportAnalyticScreenListener screen) {
        // An empty tag skips the report entirely, so nothing is logged or sent.
        if (googleAnalyticsTracker != null && !screen.geAnalyticsTag().equals("")) {
            Log.d(TAG, "ReportScreen: " + screen.geAnalyticsTag());
            googleAnalyticsTracker.setScreenName(screen.geAnalyticsTag());
            HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
            // Values set on the tracker apply to hits sent after the set, so calling this before
            // send makes this screen view carry the playing id.
            addPlayinData();
            googleAnalyticsTracker.send(builder.build());
            // Sends queued hits at once instead of waiting for the periodic dispatch.
            GoogleAnalytics.getInstance(MyApplication.getContext()).dispatchLocalHits();
        }
    }

    @Override
    public void reportEvent(AnalyticEvent event) {
        if (googleAnalyticsTracker != null) {
            Log.d(TAG, "Action: " + event.getAction() + " Category " + event.getCategory());
            googleAnalyticsTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(event.getCategory())
                    .setAction(event.getAction())
                    .build());
            GoogleAnalytics.getInstance(MyApplication.getContext()).dispatchLocalHits();

            // Runs after the send, so a playing id changed since the last hit first shows up on
            // the next hit, not on this event.
            addPlayinData();
            // The mark is read before sending, and reportGoal writes it only after its own event
            // has been sent.
            if (event.isTriggerGoal() && !isEventSend(event.getGoalAction())) {
                Log.d(TAG, "ReportGoal: " + event.getGoalAction());
                reportGoal(event.getGoalAction());
            }
        }
    }

    @Override
    public void reportGoal(int goalRes) {
        // The resolved text is both the goal event and the preferences key.
        String goal = MyApplication.getContext().getString(goalRes);
        reportGoal(goal);
    }

    @Override
    public boolean isEventSend(int eventRes) {
        Context ctx = MyApplication.getContext();
        String event = ctx.getString(eventRes);
        return isEventSend(event);
    }

    @Override
    public void activityStop(Activity activity) {
        GoogleAnalytics.getInstance(MyApplication.getContext()).reportActivityStop(activity);
    }

    @Override
    public void activityStart(Activity activity) {
        GoogleAnalytics.getInstance(MyApplication.getContext()).reportActivityStart(activity);
    }

    @Override
    public void init(int googleAnaliticsIdRes, int appNameRes, String appVersion, Context ctx) {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(ctx);
        // Verbose logging from the analytics library applies to the whole GoogleAnalytics
        // instance, not just this tracker.
        ga.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        googleAnalyticsTracker = ga.newTracker(ctx.getString(googleAnaliticsIdRes));
        googleAnalyticsTracker.setAppVersion(appVersion);
        googleAnalyticsTracker.setAppName(ctx.getString(appNameRes));

    }

    @Override
    public void setNowPlaying(String csID) {
        mNowPlayingId = csID;
    }

    private static SharedPreferences getSharedFile() {
        Context context = MyApplication.getContext();
        return context.getSharedPreferences(EVENT_FILE, Context.MODE_PRIVATE);
    }

    private void reportGoal(String goal) {
        reportEvent(new GoalEvent(goal));
        // Marking after sending means a failure in reportEvent leaves the goal unmarked.
        saveEventSend(goal);
    }

    private static void saveEventSend(String event) {
        SharedPreferences preferences = getSharedFile();
        preferences
                .edit()
                .putBoolean(event.replace(" ", "_"), true)
                .apply();
    }

    protected static void addPlayinData() {
        if (mNowPlayingId != null) {
            Log.d(TAG, "mNowPlayingId: " + mNowPlayingId);
            googleAnalyticsTracker.set(KEY_PLAYING_ID, mNowPlayingId);
        }
    }

    private static boolean isEventSend(String eventId) {
        SharedPreferences preferences = getSharedFile();
        // A goal that was never marked reads as false, meaning not sent.
        return preferences.getBoolean(eventId.replace(" ", "_"), false);
    }
}
