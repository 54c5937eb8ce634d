/*
 * Drives the classic phone program under Robolectric through its wake-up alarm flows. It uses
 * ClassicJobTest's startMain, openNewsRadios, withText, idleUntil and app. The UI cases favourite
 * a station, reach the alarm screen from the drawer, and set station, days and time through
 * dialogs looked up by fragment tag. Two cases turn the screen with recreate and take the new
 * activity from the shadow's controller. The other cases add alarms directly with
 * AlarmManagerController.addNewAlarm. They check the PlayingDAO list and ShadowAlarmManager's
 * schedule after adding, firing, deleting and a boot broadcast.
 */
package pl.elsatec.newradio.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.classic.ClassicJobTest;
import com.norrelor.android.norrelor.contentprovider.BootReceiver;

import java.text.DateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import pl.elsatec.newradio.AlarmMainController;
import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.fragments.alarm.AlarmFavoriteListFragment;
import pl.elsatec.newradio.fragments.alarm.AlarmFragment;
import pl.elsatec.newradio.fragments.alarm.AlarmSetterFragment;
import pl.elsatec.newradio.utils.CustomTimePicker;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.vlcservice.MobileVLCService;

/** Wake-up alarms: set up from the drawer's Alarm screen, scheduled each on its own, fired into the player service, kept after firing, re-armed at boot. */
public class ClassicAlarmTest extends ClassicJobTest {

    /**
     * Favourites Info Continue first, since the station chooser is expected to offer it
     * afterwards.
     */
    @Test
    public void anAlarmIsAddedOnTwoDaysEditedAndDeletedFromTheAlarmScreen() throws Exception {
        NewMainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // The shadow records every alarm the program schedules with the system AlarmManager, so
        // the checks below can count them.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        openNewsRadios(main);
        ((View) withText(root, "Info Continue").getParent()).findViewById(R.id.iv_favorite).performClick();
        idleUntil(() -> FavDAO.getInstance().getCount() == 1);

        // Clicks in this flow go to the label's parent row rather than to the TextView holding the
        // text.
        main.userSelectedItemOnDrawer(R.id.drawer_alarm);
        idleUntil(() -> withText(root, main.getString(R.string.alarm_fragment_choice_add_alarm)) != null);
        ((View) withText(root, main.getString(R.string.alarm_fragment_choice_add_alarm)).getParent()).performClick();
        idleUntil(() -> withText(root, main.getString(R.string.alarm_edit_radio_station)) != null);
        ((View) withText(root, main.getString(R.string.alarm_edit_radio_station)).getParent()).performClick();
        idleUntil(() -> withText(root, "Info Continue") != null);
        ((View) withText(root, "Info Continue").getParent()).findViewById(R.id.root_view).performClick();
        idleUntil(() -> withText(root, "Info Continue") != null && withText(root, main.getString(R.string.alarm_edit_repeat_freq)) != null);

        ((View) withText(root, main.getString(R.string.alarm_edit_repeat_freq)).getParent()).performClick();
        View days = dialog(main, AlarmSetterFragment.TAG_CHANGE_ALARM);
        // Taps everyday, then the second and fourth day buttons; the stored days are expected to
        // be exactly {2, 4}.
        days.findViewById(R.id.dialog_alarm_repeat_everyday).performClick();
        days.findViewById(R.id.dialog_alarm_repeat_second).performClick();
        days.findViewById(R.id.dialog_alarm_repeat_forth).performClick();
        days.findViewById(R.id.but_ok).performClick();
        // Idling the main looper lets the dialog's OK take effect before the time row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) withText(root, main.getString(R.string.alarm_edit_time)).getParent()).performClick();
        View time = dialog(main, AlarmSetterFragment.TAG_CHANGE_ALARM);
        ((CustomTimePicker) time.findViewById(R.id.alarm_setting_timer_pic)).setCurrentHour(6);
        ((CustomTimePicker) time.findViewById(R.id.alarm_setting_timer_pic)).setCurrentMinute(45);
        time.findViewById(R.id.but_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlarmModel alarm = PlayingDAO.getInstance().getAlarmList().get(0);
        assertArrayEquals(new int[] {2, 4}, alarm.getWhen());
        assertEquals("radios/info_continue", alarm.getPermLink());
        assertEquals(6, alarm.getTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(45, alarm.getTime().get(Calendar.MINUTE));
        // Repeating on two days still gives one scheduled system alarm for the one stored alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());

        main.onBackPressed();
        // The expected row text uses the device's short time format on the stored time, so the
        // check holds in any locale.
        String shown = DateFormat.getTimeInstance(DateFormat.SHORT).format(alarm.getTime().getTimeInMillis());
        idleUntil(() -> main.findViewById(R.id.list_item_alarm_cancel) != null);
        View row = (View) main.findViewById(R.id.list_item_alarm_cancel).getParent();
        assertEquals(shown, ((TextView) row.findViewById(R.id.list_item_alarm_main_text)).getText().toString());
        String repeat = ((TextView) row.findViewById(R.id.list_item_alarm_second_text)).getText().toString();
        // The repeat text is only checked to begin with day 2's short name and to contain day 4's,
        // not matched in full.
        assertTrue(repeat, repeat.startsWith(AlarmFragment.SHORT_DAY_NAME[2]) && repeat.contains(AlarmFragment.SHORT_DAY_NAME[4]));
        row.findViewById(R.id.list_item_alarm_cancel).performClick();
        dialog(main, AlarmMainController.TAG_CANCEL_ALARM).findViewById(R.id.but_ok).performClick();
        idleUntil(() -> main.findViewById(R.id.list_item_alarm_cancel) == null);
        assertTrue(PlayingDAO.getInstance().getAlarmList().isEmpty());
        // Confirming the delete empties both the stored list and the system schedule.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Turns the screen while the favourites list is open for a new alarm; the station picked on
     * the new activity must still reach the stored alarm.
     */
    @Test
    public void aStationPickedAfterTheFavouritesListIsTurnedIsSetOnTheAlarm() throws Exception {
        NewMainActivity main = startMain();
        openNewsRadios(main);
        ((View) withText(main.getWindow().getDecorView(), "Info Continue").getParent()).findViewById(R.id.iv_favorite).performClick();
        idleUntil(() -> FavDAO.getInstance().getCount() == 1);
        main.getAlarmMainController().showFavoriteList(AlarmManagerController.addNewAlarm(app));
        idleUntil(() -> main.getMainFragment() instanceof AlarmFavoriteListFragment);
        // recreate replaces the activity, and main keeps pointing at the old one, so the new
        // instance is read from the shadow's controller field.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        NewMainActivity turned = ReflectionHelpers.<ActivityController<NewMainActivity>>getField(shadowOf(main), "controller").get();
        idleUntil(() -> turned.getMainFragment() instanceof AlarmFavoriteListFragment && withText(turned.getWindow().getDecorView(), "Info Continue") != null);
        ((View) withText(turned.getWindow().getDecorView(), "Info Continue").getParent()).findViewById(R.id.root_view).performClick();
        assertEquals("radios/info_continue", PlayingDAO.getInstance().getAlarmList().get(0).getPermLink());
        // the server keeps this device's favourites for the next case
        MyApplication.getInstance().getFavoritesManager().deleteFavorite("radios/info_continue", FavoriteTypes.RADIOS);
    }

    /**
     * A cancel dialog opened before the screen turns is found again on the new activity, and its
     * OK still deletes the alarm.
     */
    @Test
    public void anAlarmIsDeletedWhenItsDialogIsConfirmedAfterTheScreenIsTurned() throws Exception {
        // The station is given as a JSON string with type, name and permalink, and the alarm time
        // is now.
        AlarmManagerController.addNewAlarm(app, "{\"type\":\"radio\",\"name\":\"Radio One\",\"permalink\":\"radios/one\"}", Calendar.getInstance());
        NewMainActivity main = startMain();
        main.userSelectedItemOnDrawer(R.id.drawer_alarm);
        idleUntil(() -> main.findViewById(R.id.list_item_alarm_cancel) != null);
        main.findViewById(R.id.list_item_alarm_cancel).performClick();
        dialog(main, AlarmMainController.TAG_CANCEL_ALARM);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        NewMainActivity turned = ReflectionHelpers.<ActivityController<NewMainActivity>>getField(shadowOf(main), "controller").get();
        dialog(turned, AlarmMainController.TAG_CANCEL_ALARM).findViewById(R.id.but_ok).performClick();
        idleUntil(() -> PlayingDAO.getInstance().getAlarmList().isEmpty());
    }

    /** The dialog shown under the tag, once it is on screen. */
    private static View dialog(NewMainActivity main, String tag) throws Exception {
        // Waits for both the DialogFragment and its view, since requireView throws while the view
        // is still null.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /**
     * Two alarms added directly get one scheduled entry each. Firing one starts MobileVLCService
     * and keeps both the stored alarm and its schedule. After the schedule is cleared, the boot
     * receiver arms both again.
     */
    @Test
    public void alarmsAreScheduledFirePlayTheRadioAndAreReArmedAtBoot() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        AlarmManagerController.addNewAlarm(app, "{\"type\":\"radio\",\"name\":\"Radio Two\",\"permalink\":\"radios/two\"}", Calendar.getInstance());
        AlarmManagerController.addNewAlarm(app, "{\"type\":\"radio\",\"name\":\"Radio One\",\"permalink\":\"radios/one\"}", Calendar.getInstance());
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Firing the first entry delivers its intent; idling lets the program handle it and start
        // the player service.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MobileVLCService.class.getName(), started.getComponent().getClassName());
        // Firing neither deletes the stored alarm nor drops it from the schedule.
        assertEquals(2, PlayingDAO.getInstance().getAlarmList().size());
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Clears the recorded schedule, so the count afterwards is only what the boot receiver
        // arms.
        ShadowAlarmManager.reset();
        // this program's own boot receiver: the phone program's, declared in the same manifest, is not on its device
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
