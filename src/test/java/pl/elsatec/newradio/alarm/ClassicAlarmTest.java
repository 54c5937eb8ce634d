package pl.elsatec.newradio.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norrelor.android.norrelor.contentprovider.BootReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.MobileApplication;
import pl.zalbeno.vlcservice.MobileVLCService;

/** Wake-up alarms: scheduled each on its own, fired into the player service, kept after firing, re-armed at boot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class ClassicAlarmTest {

    @Test
    public void alarmsAreScheduledFirePlayTheRadioAndAreReArmedAtBoot() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        AlarmManagerController.addNewAlarm(app, "{\"type\":\"radio\",\"name\":\"Radio Two\",\"permalink\":\"radios/two\"}", Calendar.getInstance());
        AlarmManagerController.addNewAlarm(app, "{\"type\":\"radio\",\"name\":\"Radio One\",\"permalink\":\"radios/one\"}", Calendar.getInstance());
        assertEquals(2, alarms.getScheduledAlarms().size());

        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MobileVLCService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, PlayingDAO.getInstance().getAlarmList().size());
        assertEquals(2, alarms.getScheduledAlarms().size());

        ShadowAlarmManager.reset();
        // this program's own boot receiver: the phone program's, declared in the same manifest, is not on its device
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
