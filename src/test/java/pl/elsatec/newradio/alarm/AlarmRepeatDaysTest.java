/*
 * Checks AlarmManagerController.checkIfAlarmMayStart against alarms built with the current time,
 * varying the repeat days and the active flag. One more case sets the alarm's time an hour back.
 */
package pl.elsatec.newradio.alarm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

import pl.elsatec.newradio.databases.playing.AlarmModel;

/** When a firing alarm plays: active, on one of its days (or every day), at its own minute. */
public class AlarmRepeatDaysTest {

    @Test
    public void alarmStartsOnlyOnItsDaysWhenActive() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        assertTrue(AlarmManagerController.checkIfAlarmMayStart(alarm(new int[]{today}, true)));
        assertTrue(AlarmManagerController.checkIfAlarmMayStart(alarm(AlarmManagerController.ALARM_EVERY_DAYS, true)));
        // today % 7 + 1 is tomorrow within Calendar's 1..7 day range, for example 7 gives 1, so
        // the alarm is on a day other than today.
        assertFalse(AlarmManagerController.checkIfAlarmMayStart(alarm(new int[]{today % 7 + 1}, true)));
        assertFalse(AlarmManagerController.checkIfAlarmMayStart(alarm(new int[]{today}, false)));
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        // Active but set an hour back: the alarm is refused, so its minute must match the current
        // one.
        assertFalse(AlarmManagerController.checkIfAlarmMayStart(new AlarmModel(1, hourAgo, new int[]{0}, true, false, "Radio One", "radios/one")));
    }

    private static AlarmModel alarm(int[] days, boolean active) {
        return new AlarmModel(1, Calendar.getInstance(), days, active, false, "Radio One", "radios/one");
    }
}
