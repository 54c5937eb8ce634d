/*
 * Shows a 24-hour time picker set to the hour and minute of the alarm model. On OK it writes the
 * chosen time back into the model as a Calendar, then runs the parent's positive action.
 */
package pl.elsatec.newradio.dialogs.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrelor.android.norrelor.R;

import java.util.Calendar;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.utils.CustomTimePicker;

public class AlarmSettingTime extends AlarmSettingDialog {

	public static AlarmSettingTime newInstance(AlarmModel model, String title,
			String message, String positiveAction, String negativeAction) {
		final AlarmSettingTime fragment = new AlarmSettingTime();

		fragment.setModel(model);
		fragment.setArguments(AlarmSettingDialog.createBundle(title, message,
				positiveAction, negativeAction));

		return fragment;
	}

	@Override
	public int getDialogResouce() {
		return R.layout.dialog_alarm_time;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container,
				savedInstanceState);

		((CustomTimePicker) view.findViewById(R.id.alarm_setting_timer_pic))
				.setIs24HourView(true);
		((CustomTimePicker) view.findViewById(R.id.alarm_setting_timer_pic))
				.setCurrentHour(mModel.getTime().get(Calendar.HOUR_OF_DAY));
		((CustomTimePicker) view.findViewById(R.id.alarm_setting_timer_pic))
				.setCurrentMinute(mModel.getTime().get(Calendar.MINUTE));

		return view;
	}

	@Override
	protected void onPositiveAction() {
		// The date and any fields not set below keep the values of the current moment; only hour,
		// minute and second are replaced, with seconds zeroed so the alarm lands on the whole
		// minute.
		Calendar cal = Calendar.getInstance();
		cal.set(
				Calendar.HOUR_OF_DAY,
				((CustomTimePicker) getView().findViewById(
						R.id.alarm_setting_timer_pic)).getCurrentHour());
		cal.set(
				Calendar.MINUTE,
				((CustomTimePicker) getView().findViewById(
						R.id.alarm_setting_timer_pic)).getCurrentMinute());
		cal.set(Calendar.SECOND, 0);
		mModel.setTime(cal);
		super.onPositiveAction();
	}

}
