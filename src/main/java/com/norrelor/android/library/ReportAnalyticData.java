/*
 * Static facade that routes screen, event, goal, now-playing and activity-lifecycle reports to a
 * single lazily chosen ReportStrategy: the Google one when Google Play is usable, otherwise
 * NoReport. Every entry point calls checkStrategy first, so any method may run before init without
 * hitting a null strategy. Instances serve as the GoalListenerReport for retention checks: they
 * pass themselves to ReportAnalyticsDataRetention, which calls back into reportGoal and
 * isGoalSend.
 */
package com.norrelor.android.library;

import android.app.Activity;
import android.content.Context;

import com.norrelor.android.library.report.GoogleReportStrategy;
import com.norrelor.android.library.report.NoReport;
import com.norrelor.android.library.report.ReportStrategy;

import pl.elsatec.newradio.utils.GoogleConfig;
import pl.elsatec.newradio.utils.event.AnalyticEvent;

public class ReportAnalyticData implements ReportAnalyticsDataRetention.GoalListenerReport {
    private static ReportStrategy reportStrategyImp;

    public static void reportScreen(ReportAnalyticScreenListener screenListener){
        checkStrategy();
        reportStrategyImp.reportScreen(screenListener);
    }

    /**
     * The strategy is held in a static field and created on first use, then never replaced. The
     * null check is not synchronized.
     */
    private static void checkStrategy() {
        if(reportStrategyImp==null){
            initStrategy();
        }
    }

    private static void initStrategy() {
        reportStrategyImp =  GoogleConfig.isGooglePlayAble()? new GoogleReportStrategy() : new NoReport();
    }

    public static void reportEvent(AnalyticEvent event){
        checkStrategy();
        reportStrategyImp.reportEvent(event);
    }

    public static void activityStop(Activity activity){
        checkStrategy();
        reportStrategyImp.activityStop(activity);
    }

    public static void activityStart(Activity activity){
        checkStrategy();
        reportStrategyImp.activityStart(activity);
    }


    public void checkRetention(){
        ReportAnalyticsDataRetention.checkSevenDayRetention(this);
        ReportAnalyticsDataRetention.checkMonthRetention(this);
    }



    public interface ReportAnalyticScreenListener{
        String geAnalyticsTag();
    }

    @Override
    public void reportGoal(int goalRes) {
        checkStrategy();
        reportStrategyImp.reportGoal(goalRes);
    }

    @Override
    public boolean isGoalSend(int goalRes) {
        checkStrategy();
        return reportStrategyImp.isEventSend(goalRes);
    }

    /**
     * A stopped player clears the now-playing value by passing null instead of the permalink.
     */
    public static void addNowPlayingId(boolean isPlaying, String permalink){
        checkStrategy();
        reportStrategyImp.setNowPlaying(isPlaying?permalink:null);
    }

    public static void init(int googleAnaliticsIdRes,int appNameRes,String appVersion, Context context){
        checkStrategy();
        reportStrategyImp.init(googleAnaliticsIdRes,appNameRes,appVersion,context);

    }
}
