/*
 * Decides whether the seven-day and one-month retention goals are due and reports each through a
 * GoalListenerReport. A goal is skipped when the listener says it was already sent. Otherwise it
 * is reported once the installation date lies more than the goal's day count in the past.
 */
package com.norrelor.android.library;

import java.util.Calendar;
import java.util.Date;

import pl.elsatec.newradio.utils.ConstMethods;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class ReportAnalyticsDataRetention {
    private static final String TAG = Debug.getClassTag(ReportAnalyticsDataRetention.class );

    public static void checkMonthRetention(GoalListenerReport reportGoal){
        checkRetention(MONTH,R.string.goal_one_month_user_retention,reportGoal);
    }
    private static final int MONTH = 30;

    public static void checkSevenDayRetention(GoalListenerReport reportGoal){
        checkRetention(SEVEN_DAY,R.string.goal_seven_days_user_retention,reportGoal);
    }

    /**
     * Checks the sent flag first, so the date comparison and its logging run only for goals not
     * yet reported.
     */
    private static void checkRetention(int goalDay, int resId, GoalListenerReport reportGoal){
        if(reportGoal.isGoalSend(resId)){//check if exist
            return;
        }
        if(isDayDifferenceGood(goalDay)){
            reportGoal.reportGoal(resId);
        }
    }


    /**
     * Shifts now back by goalDay days and compares strictly with before. Example: for goalDay 7,
     * an install 8 days ago gives true and one 6 days ago gives false.
     */
    private static boolean isDayDifferenceGood(int goalDay){
        Calendar compareDate = Calendar.getInstance();
        compareDate.add(Calendar.DAY_OF_MONTH,-goalDay);
        Calendar firstLaunchData = ConstMethods.getInstallationData();
        Log.d(TAG, "isDayDifferenceGood" + ConstMethods.getDateTimeFormat().format(new Date(compareDate.getTimeInMillis())) +" "+ConstMethods.getDateTimeFormat().format(new Date(firstLaunchData.getTimeInMillis())));
        if(firstLaunchData.before(compareDate)){
            return true;
        }
        return false;
    }

    private static final int SEVEN_DAY = 7;
    public interface GoalListenerReport{
        void reportGoal(int resourceEventId);
        boolean isGoalSend(int resourceEventId);
    }
}
