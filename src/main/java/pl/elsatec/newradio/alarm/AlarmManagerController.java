/*
 * Schedules, cancels and checks radio alarms and a single sleep timer through the system
 * AlarmManager. An alarm is first stored through PlayingDAO, and its id becomes the PendingIntent
 * request code, so an equal intent later replaces or cancels that broadcast. The model rides in
 * the intent as marshalled Parcel bytes and is read back by getAlarm. On delivery,
 * checkIfAlarmMayStart decides whether it rings, startAlarm may vibrate and refreshAlarm schedules
 * the next day. Adding and removing alarms also broadcast a change notice to the service.
 */
package pl.elsatec.newradio.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Vibrator;
import androidx.annotation.Nullable;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.norrelor.android.norrelor.contentprovider.ExternalReceiver;

import java.util.Calendar;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.utils.Check;
import pl.zalbeno.vlcservice.NorreLorServiceCommunication;

/**
 * Class created for control alarm manger.
 */

public class AlarmManagerController {

    /**
     * Extra key for the alarm in the broadcast intent, holding either bytes or, in getAlarm's
     * fallback, a Parcelable.
     */
    public static final String ALARM_MODEL = "ALARM_MODEL";
    public static final int ALARM_EVERY_DAY = 0;
    /**
     * Default day list for new alarms; its first entry is 0, so checkIfAlarmIsSetOnToday treats it
     * as every day.
     */
    public static final int[] ALARM_EVERY_DAYS = {0,1,2,3,4,5,6,7};
    /**
     * 30 * 1000 ms, the allowed gap between the alarm's minute and the moment of delivery.
     */
    private static final long ACCEPT_TIME_DIFFERENT = 30 * 1000;
    /**
     * Vibrator timings in ms: wait 0, vibrate 100, pause 1000, vibrate 300.
     */
    private static final long[] PATTERN = new long[]{0, 100, 1000, 300};
    /**
     * A repeat index of -1 makes Vibrator play the pattern once.
     */
    private static final int VIBRATION_COUNT = -1;
    /**
     * Fixed request code for the timer PendingIntent, also passed as the provisional id of new
     * alarm models before the DAO assigns one.
     */
    private static final int SLEEP_ID = 123;

    /**
     * Using the alarm id as request code gives one PendingIntent per alarm; FLAG_UPDATE_CURRENT
     * replaces the extras of an existing one, and removeAlarm rebuilds the same intent to cancel
     * it.
     */
    private static PendingIntent createPendingAlarm(AlarmModel model, Context context) {
        Intent intent = createIntent(ExternalReceiver.ACTION_ALARM, context);
        intent.putExtra(ALARM_MODEL,getModelInBytes(model));
        return PendingIntent.getBroadcast(context,
                                          model.getIdAlarm(),
                                          intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Writes the model into a pooled Parcel and returns its raw bytes; the finally block recycles
     * the Parcel even if writing throws.
     */
    private static byte[] getModelInBytes(AlarmModel model) {
        Parcel parcel = Parcel.obtain();
        try {
            model.writeToParcel(parcel,0);
            parcel.setDataPosition(0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Tries the byte form first and falls back to a Parcelable stored under the same key.
     */
    public static AlarmModel getAlarm(Bundle bundle) {
        AlarmModel alarm = getAlarmFromBytes(bundle);
        if (alarm != null){
            return alarm;
        }
        else {
            return (AlarmModel) bundle.getParcelable(ALARM_MODEL);
        }
    }

    @Nullable
    private static AlarmModel getAlarmFromBytes(Bundle bundle) {
        try{
            byte[] bytes = bundle.getByteArray(ALARM_MODEL);
            if (bytes == null){
                return null;
            }
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes,0,bytes.length);
                // unmarshall leaves the position at the end of the data, so it is rewound before
                // CREATOR reads the first field.
                parcel.setDataPosition(0);
                return AlarmModel.CREATOR.createFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The fixed SLEEP_ID request code allows at most one timer: setting it again replaces it, and
     * removeTimer cancels it.
     */
    private static PendingIntent createPendingTimer(Context context) {
        Intent intent = createIntent(ExternalReceiver.ACTION_TIMER, context);
        return PendingIntent.getBroadcast(context, SLEEP_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Alarm and timer broadcasts both target ExternalReceiver; the action extra, not the intent
     * action, tells them apart.
     */
    private static Intent createIntent(String action, Context context) {
        Intent intent = new Intent(context, ExternalReceiver.class);
        intent.putExtra(ExternalReceiver.KEY_EXTRA_ACTION,action);
        return intent;
    }

    /**
     * All three must pass: the alarm is active with a permalink, today is in its day list, and now
     * falls in its minute. Short-circuiting skips the date math for invalid alarms.
     */
    public static boolean checkIfAlarmMayStart(AlarmModel model) {
        return checkIfValid(model) &&
               checkIfAlarmIsSetOnToday(model) &&
               checkIfItIsActualAlarm(model);
    }

    private static boolean checkIfItIsActualAlarm(AlarmModel model) {
        Calendar modelDate = convertToActualDate(model);
        Calendar now = createNowCalendar();

        // Both calendars come from createNowCalendar with seconds cleared, so in effect the minute
        // must match: delivery at 07:00:45 compares 07:00:00 with 07:00:00 and passes, while
        // 07:01:05 differs by 60 000 ms and fails.
        return Math.abs(modelDate.getTimeInMillis() - now.getTimeInMillis()) < ACCEPT_TIME_DIFFERENT;
    }

    /**
     * Takes today's date with the alarm's hour and minute and ignores the stored date.
     */
    private static Calendar convertToActualDate(AlarmModel model) {
        Calendar alarmToday = createNowCalendar();
        alarmToday.set(Calendar.HOUR_OF_DAY,      model.getTime().get(Calendar.HOUR_OF_DAY));
        alarmToday.set(Calendar.MINUTE,           model.getTime().get(Calendar.MINUTE));
        return alarmToday;
    }

    private static boolean checkIfAlarmIsSetOnToday(AlarmModel model) {
        // A leading 0 means every day; otherwise entries are compared with Calendar.DAY_OF_WEEK (1
        // = Sunday to 7 = Saturday). getWhen() must have at least one element.
        if (model.getWhen()[0]==0) {
            return true;
        }

        int dayToday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int day : model.getWhen()){
            if (day==dayToday){
                return true;
            }
        }
        return false;
    }

    private static boolean checkIfValid(AlarmModel model) {
        return model.isActive() && model.getPermLink() != null;
    }

    /**
     * Cancelling works because createPendingAlarm rebuilds an intent with the same request code
     * and component, and extras take no part in the match. The stored row is then deleted and the
     * service notified.
     */
    public static void removeAlarm(AlarmModel model, Context context) {
        Check.Argument.isNotNull(context,"context");
        Check.Argument.isNotNull(model,"alarm model");
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = createPendingAlarm(model, context);
        am.cancel(pi);
        PlayingDAO.getInstance().removeAlarm(model);
        sendToServiceInformationAboutAlarmChange(context);
    }

    public static void sendToServiceInformationAboutAlarmChange(Context context) {
        context.sendBroadcast(NorreLorServiceCommunication.createAlarmChangeIntent());
    }

    /**
     * Targets today at hour:minute with seconds cleared; setAlarmManager moves a past time to
     * tomorrow in place before MyPref stores it, so the saved value is the real fire time.
     */
    public static void setTimer(int hour,int minute,Context context){
        Check.Argument.isNotNull(context,"context");
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY,hour);
        date.set(Calendar.MINUTE,minute);
        date.set(Calendar.SECOND,0);
        PendingIntent pi = createPendingTimer(context);
        setAlarmManager(pi, date, context);
        MyPref.getInstance().setTimer(date);
    }


    /**
     * Storing first yields the id, cast from long to int, that keys the PendingIntent.
     * model.getTime() may be moved a day forward in place by setAlarmManager.
     */
    public static int setAlarm(AlarmModel model, Context context) {
        Check.Argument.isNotNull(model,"alarm model");
        Check.Argument.isNotNull(context,"context");

        int alarmId = (int) PlayingDAO.getInstance().setAlarm(model);
        model.setIdAlarm(alarmId);
        PendingIntent pi = createPendingAlarm(model, context);
        setAlarmManager(pi, model.getTime(), context);
        return  alarmId;
    }

    /**
     * A time already past is pushed one day forward, changing the caller's Calendar; at 08:00, an
     * alarm for 07:30 fires at 07:30 tomorrow.
     */
    private static void setAlarmManager(PendingIntent pi,Calendar calendar,Context context){
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (calendar.before(Calendar.getInstance())){
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Before KitKat a daily repeating alarm is registered; from KitKat setExact fires once, so
        // refreshAlarm has to reschedule every occurrence.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            am.setRepeating(AlarmManager.RTC_WAKEUP,
                            calendar.getTimeInMillis(),
                            AlarmManager.INTERVAL_DAY, pi);
        } else {
            am.setExact(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),pi);
        }
    }

    /**
     * With seconds cleared, the current minute is normally already past, so setAlarmManager
     * schedules it for the same minute tomorrow.
     */
    public static AlarmModel addNewAlarm(Context context) {
        Check.Argument.isNotNull(context,"context");

        return addNewAlarm(context, null, null, createNowCalendar());
    }

    /**
     * The product JSON supplies the station name and permalink; checkIfValid later refuses alarms
     * whose permalink is null.
     */
    public static AlarmModel addNewAlarm(Context context, String json) {
        Check.Argument.isNotNull(context,"context");
        Check.Argument.isNotNull(json,"json");
        Product product = JPillowObjectsFactory.parseProduct(json);
        return addNewAlarm(context,product.getName(),product.getPermalink());
    }

    public static AlarmModel addNewAlarm(Context context, String json, Calendar calendar) {
        Check.Argument.isNotNull(context,"context");
        Check.Argument.isNotNull(json,"json");
        Check.Argument.isNotNull(calendar,"calendar");
        Product product = JPillowObjectsFactory.parseProduct(json);
        return addNewAlarm(context,product.getName(),product.getPermalink(),calendar);
    }

    /**
     * Builds the model with ALARM_EVERY_DAYS and SLEEP_ID as a provisional id that setAlarm
     * replaces with the stored id.
     */
    private static AlarmModel addNewAlarm(Context context, String name, String permaLink,Calendar calendar) {
        Check.Argument.isNotNull(context,"context");
        AlarmModel model = new AlarmModel(SLEEP_ID, calendar, ALARM_EVERY_DAYS, true, true, name, permaLink);
        model.setIdAlarm(setAlarm(model, context));
        sendToServiceInformationAboutAlarmChange(context);
        // If streaming over mobile data is off and the context implements
        // ShowAlarm2g3gUnableListner, it is asked to show its message.
        checkIfAlarmSetOn3g2g(context);
        return model;
    }

    private static AlarmModel addNewAlarm(Context context, String name, String permaLink) {
        return addNewAlarm(context,name,permaLink,createNowCalendar());
    }

    /**
     * Current time with seconds cleared; milliseconds are left as they are.
     */
    private static Calendar createNowCalendar() {
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(System.currentTimeMillis());
        dateTime.set(Calendar.SECOND, 0);
        return dateTime;
    }

    private static void checkIfAlarmSetOn3g2g(Context context) {
        if (!MyPref.getInstance().getIsStreamOverPhoneInternet()){
            if (context instanceof ShowAlarm2g3gUnableListner) {
                ((ShowAlarm2g3gUnableListner)context).onShowAlarm2g3gMessage();
            }
        }
    }

    /**
     * Only vibration starts here, and only when the model asks for it and the device has a
     * vibrator.
     */
    public static void startAlarm(AlarmModel model, Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (model.isVibrating() &&  v.hasVibrator()) {
            v.vibrate(PATTERN, VIBRATION_COUNT);
        }
    }

    /**
     * From KitKat the single exact alarm has fired, so the time moves one day ahead before it is
     * stored and scheduled again; below KitKat setRepeating already repeats.
     */
    public static void refreshAlarm(AlarmModel model, Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            model.getTime().add(Calendar.DATE,1);
        }
        setAlarm(model,context);
    }

    /**
     * Epoch 0 is stored as the timer value to mark it cleared, then the PendingIntent with the
     * fixed timer request code is cancelled.
     */
    public static void removeTimer(Context context){
        PendingIntent pi = createPendingTimer(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);
        MyPref.getInstance().setTimer(calendar);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    // Result listeners

    public interface ShowAlarm2g3gUnableListner{
        /**
         * Called on a Context passed to addNewAlarm when streaming over mobile data is turned off.
         */
        void onShowAlarm2g3gMessage();
    }

}
