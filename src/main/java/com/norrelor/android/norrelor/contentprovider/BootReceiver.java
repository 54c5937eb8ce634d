/*
 * Reads every stored alarm from the PlayingDAO singleton and hands each to
 * AlarmManagerController.setAlarm; the received intent's action is not inspected.
 */
package com.norrelor.android.norrelor.contentprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;

// Re-registers the stored alarms when the phone has booted
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // An empty alarm list leaves nothing scheduled.
        for (AlarmModel alarmModel : PlayingDAO.getInstance().getAlarmList()) {
            AlarmManagerController.setAlarm(alarmModel, context);
        }
    }

}
