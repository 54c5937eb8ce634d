/*
 * Shows a date picker preset to a given date, limited to today or earlier, and reports the chosen
 * date to the host activity. newInstance copies the year, month and day from the Calendar into the
 * arguments. onCreateDialog rebuilds the DatePickerDialog from them, with the activity as its
 * listener.
 */
package pl.elsatec.newradio.dialogs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import pl.elsatec.newradio.utils.Logs;

public class DateChooserDialog extends DialogFragment {
    private static final String TAG = DateChooserDialog.class.getCanonicalName();

    private DatePicker datePicker;



    public static DateChooserDialog newInstance(final Calendar dateToSet) {
        final Bundle bundle = new Bundle();

        bundle.putInt("year", dateToSet.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is stored as 2 and
        // passed through unchanged.
        bundle.putInt("month", dateToSet.get(Calendar.MONTH));
        bundle.putInt("day", dateToSet.get(Calendar.DAY_OF_MONTH));

        final DateChooserDialog dialog = new DateChooserDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        final int year = bundle.getInt("year");
        final int month = bundle.getInt("month");
        final int day = bundle.getInt("day");

        final Activity host = getActivity();

        DatePickerDialog.OnDateSetListener dateSetListener;
        try {
            dateSetListener = (DatePickerDialog.OnDateSetListener) host;
        } catch (ClassCastException e) {
            Logs.e(TAG, "Host activity must implement the DatePickerDialog.OnDateSetListener"
                    + "interface.");
            // A host that is not an OnDateSetListener gets null here instead of a dialog.
            return null;
        }

        final DatePickerDialog dialog = new DatePickerDialog(host, dateSetListener, year, month, day);

        datePicker = dialog.getDatePicker();
        datePicker.setCalendarViewShown(false);

        final Date now = new Date();
        // The current time is the latest selectable day, so future dates cannot be picked.
        datePicker.setMaxDate(now.getTime());

        return dialog;
    }

}
