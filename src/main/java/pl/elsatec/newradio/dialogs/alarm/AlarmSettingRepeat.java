/*
 * Shows a repeat-day picker for an alarm: box 0 means every day and boxes 1 to 7 are single
 * weekdays, and the index of each checked box is what goes into the model's when array. Listeners
 * keep the every-day box in step with the seven day boxes, and mIgnoreCheck stops the changes made
 * by code from setting off that syncing again. On OK the checked indexes are written to the model
 * before the parent's positive action runs.
 */
package pl.elsatec.newradio.dialogs.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.norrelor.android.norrelor.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import pl.elsatec.newradio.databases.playing.AlarmModel;

public class AlarmSettingRepeat extends AlarmSettingDialog {

	/**
	 * Position in this array is the repeat value itself: 0 for every day, 1 to 7 for weekdays,
	 * matching the indexes of DateFormatSymbols.getWeekdays().
	 */
	static final int DAYS_RESOURCE[] = { R.id.dialog_alarm_repeat_everyday,
			R.id.dialog_alarm_repeat_first, R.id.dialog_alarm_repeat_second,
			R.id.dialog_alarm_repeat_third, R.id.dialog_alarm_repeat_forth,
			R.id.dialog_alarm_repeat_fifth, R.id.dialog_alarm_repeat_sixth,
			R.id.dialog_alarm_repeat_seventh };

	private final CheckBox[] mCheckBoxes = new CheckBox[DAYS_RESOURCE.length];
	/**
	 * Number of upcoming onCheckedChanged callbacks that were caused by code and must be swallowed
	 * instead of handled.
	 */
	private AtomicInteger mIgnoreCheck = new AtomicInteger(0);

	public static AlarmSettingRepeat newInstance(AlarmModel model,
			String title, String message, String positiveAction,
			String negativeAction) {
		final AlarmSettingRepeat fragment = new AlarmSettingRepeat();

		fragment.setModel(model);
		fragment.setArguments(AlarmSettingDialog.createBundle(title, message,
				positiveAction, negativeAction));

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = super.onCreateView(inflater, container,
				savedInstanceState);

		int i;
		for (i = 0; i < DAYS_RESOURCE.length; i++) {
			mCheckBoxes[i] = view.findViewById(DAYS_RESOURCE[i]);
		}

		CheckBox box;
		// Boxes are ticked before any listener is attached, so loading the saved state does not
		// start the sync logic.
		for (int j : mModel.getWhen()) {
			// A stored value of 8 or more is shown as every day.
			if (j >= DAYS_RESOURCE.length)
				j = 0;
			mCheckBoxes[j].setChecked(true);
		}

		box = mCheckBoxes[0];
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton,
					boolean isChecked) {
				checkChange(true, isChecked, compoundButton);
			}
		});

		final DateFormatSymbols symbols = new DateFormatSymbols(
				Locale.getDefault());

		final String[] dayNames = symbols.getWeekdays();

		// getWeekdays() leaves entry 0 empty and puts Sunday at 1, so box i gets the name of
		// Calendar weekday i, while box 0 keeps its layout text.
		for (i = 1; i < DAYS_RESOURCE.length; i++) {
			box = mCheckBoxes[i];
			box.setText(dayNames[i]);
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton compoundButton,
						boolean isChecked) {
					checkChange(false, isChecked, compoundButton);
				}
			});
		}

		return view;
	}

	/**
	 * When the counter is above zero, the callback came from code and only uses up one count.
	 * Otherwise ticking or clearing every-day copies that state to all days. Clearing a day while
	 * every-day is ticked clears every-day. Ticking the last missing day ticks every-day. In both
	 * of the last two cases the counter is set to 1 so that every-day's own callback does not run
	 * setCheckForAll and undo the days.
	 */
	private void checkChange(boolean isEveryDayCheckBox, boolean isCheck,
			CompoundButton checkBox) {
		if (mIgnoreCheck.get() > 0)
			mIgnoreCheck.decrementAndGet();
		else {
			if (isEveryDayCheckBox) {
				setCheckForAll(isCheck);
			} else if (!isCheck && mCheckBoxes[0].isChecked()) {
				mIgnoreCheck.set(1);
				mCheckBoxes[0].setChecked(false);
			} else if (isCheck && isEveryDayChecked(checkBox)
					&& !mCheckBoxes[0].isChecked()) {
				mIgnoreCheck.set(1);
				mCheckBoxes[0].setChecked(true);
			}

		}
	}

	private void setCheckForAll(boolean isCheck) {
		// setChecked fires the listener only when the state really changes, so one count is added
		// per box that flips. For example, ticking every-day with 3 days already on flips 4 boxes,
		// and their 4 callbacks bring the counter back to 0.
		mIgnoreCheck.set(0);
		for (int i = 1; i < DAYS_RESOURCE.length; i++) {
			if (mCheckBoxes[i].isChecked() != isCheck) {
				mIgnoreCheck.incrementAndGet();
				mCheckBoxes[i].setChecked(isCheck);
			}
		}
	}

	@Override
	public void onClick(View button) {
		// Clicks are ignored once the host is gone or no longer running.
		if (hostActivity == null || !hostActivity.isRunning())
			return;

		switch (button.getId()) {
		case R.id.but_cancel:
			hostActivity.negativeDialogAction(getTag());
			dismiss();
			break;
		case R.id.but_ok:
			// With no box ticked, OK shows a toast and the dialog stays open, so an empty repeat
			// table is never saved.
			if (createRepeatTable().length > 0) {
				onPositiveAction();
				dismiss();
			} else
				Toast.makeText(getActivity(),
						R.string.alarm_setter_fragment_set_something,
						Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the ticked indexes in ascending order, for example {0,1,...,7} when every-day and
	 * all days are on, or {2,4} for two single days.
	 */
	Integer[] createRepeatTable() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < mCheckBoxes.length; i++) {
			if (mCheckBoxes[i].isChecked())
				list.add(i);
		}
		return list.toArray(new Integer[0]);
	}

	@Override
	protected void onPositiveAction() {
		Integer[] values = createRepeatTable();
		int[] result = new int[values.length];
		// Unboxes the values because the model takes a primitive int array.
		for (int i = 0; i < values.length; i++)
			result[i] = values[i];

		mModel.setWhen(result);
		super.onPositiveAction();
	}

	@Override
	public int getDialogResouce() {
		return R.layout.dialog_alarm_repeat;
	}

	/**
	 * True when each weekday box is ticked, counting the given box as ticked whatever its state
	 * (it is matched by view id), so the box that has just changed decides the result.
	 */
	public boolean isEveryDayChecked(CompoundButton checkBox) {
		for (int i = 1; i < DAYS_RESOURCE.length; i++) {
			if (!mCheckBoxes[i].isChecked()
					&& mCheckBoxes[i].getId() != checkBox.getId())
				return false;
		}
		return true;
	}
}
