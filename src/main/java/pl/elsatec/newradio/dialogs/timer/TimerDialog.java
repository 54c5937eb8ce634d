/*
 * Shows a 24-hour time picker seeded from a calendar and passes the chosen time to the host
 * activity. newInstance stores the hour, the minute and whether a timer existed in the fragment
 * arguments. onCreateView reads them back to fill the picker and to show or hide a reset button.
 * onPositiveAction turns the picker's hour and minute back into a Calendar and hands it to the
 * host's positiveDialogAction under this dialog's tag.
 */
package pl.elsatec.newradio.dialogs.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.norrelor.R;

import java.util.Calendar;

import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.utils.CustomTimePicker;

public class TimerDialog extends ActionDialog {

    /**
     * Keys for the arguments bundle; values stored there survive fragment recreation, unlike
     * fields such as mCalendar.
     */
    private static final String HOUR_OF_DAY = "HOUR_OF_DAY";
    private static final String MINUTE = "MINUTE";
    private static final String IT_WAS_SET = "IT_WAS_SET";

    private Calendar mCalendar;

    /**
     * Android recreates fragments through a public no-argument constructor, so every input must
     * travel in the arguments set by newInstance.
     */
    public TimerDialog() {

    }

    public static TimerDialog newInstance(Calendar calendar,
                                          String title,
                                          String description,
                                          String positiveAction,
                                          String negativeAction) {

        TimerDialog dialog = new TimerDialog();
        // A null calendar means no timer exists: the picker starts at the current time and
        // IT_WAS_SET is false, which later hides the reset button.
        boolean isWasSet = true;
        if (calendar == null) {
            calendar = Calendar.getInstance();
            isWasSet = false;
        }

        Bundle bundle = createBundle(title, description, positiveAction, negativeAction);
        bundle.putInt(HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        bundle.putInt(MINUTE, calendar.get(Calendar.MINUTE));
        bundle.putBoolean(IT_WAS_SET, isWasSet);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public int getDialogResouce() {
        return R.layout.dialog_timer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        ((CustomTimePicker) v.findViewById(R.id.alarm_setting_timer_pic)).setIs24HourView(true);
        ((CustomTimePicker) v.findViewById(R.id.alarm_setting_timer_pic)).setCurrentHour(
                args.getInt(HOUR_OF_DAY)
        );
        ((CustomTimePicker) v.findViewById(R.id.alarm_setting_timer_pic)).setCurrentMinute(
                args.getInt(MINUTE)
        );

        // Reset removes the timer and closes the dialog without going through onPositiveAction, so
        // the host gets no time.
        v.findViewById(R.id.but_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlarmManagerController.removeTimer(getActivity());
                TimerDialog.this.dismiss();

            }
        });

        v.findViewById(R.id.but_reset).setVisibility(
                args.getBoolean(IT_WAS_SET) ? View.VISIBLE : View.GONE);

        return v;
    }

    @Override
    protected void onPositiveAction() {

        // Only hour and minute are overwritten, so the date, seconds and milliseconds stay those
        // of now; picking 07:30 at 15:12:45 gives today at 07:30:45, which may already be past.
        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, ((CustomTimePicker)
                getView().findViewById(R.id.alarm_setting_timer_pic)).getCurrentHour());
        mCalendar.set(Calendar.MINUTE, ((CustomTimePicker)
                getView().findViewById(R.id.alarm_setting_timer_pic)).getCurrentMinute());

        hostActivity.positiveDialogAction(getTag(), mCalendar);

    }

}
