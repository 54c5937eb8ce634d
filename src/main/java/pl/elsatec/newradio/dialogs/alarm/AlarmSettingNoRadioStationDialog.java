/*
 * Builds a yes/no dialog that holds the given AlarmModel and shows the no-radio-station title and
 * message, with every string resolved through the passed Context.
 */
package pl.elsatec.newradio.dialogs.alarm;

import android.content.Context;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.AlarmModel;

public class AlarmSettingNoRadioStationDialog extends AlarmSettingDialog {

	public static AlarmSettingDialog newInstance(AlarmModel model, Context context) {

		final AlarmSettingNoRadioStationDialog fragment = new AlarmSettingNoRadioStationDialog();
		
		// The model is attached directly and the texts go into the arguments bundle, so both are
		// set before the fragment is shown.
		fragment.setModel(model);
		fragment.setArguments(AlarmSettingDialog.createBundle(
				context.getString(R.string.alarm_dialog_no_radio_station_title), 
				context.getString(R.string.alarm_dialog_no_radio_station_message),				 
				context.getString(android.R.string.yes), 
				context.getString(android.R.string.no)));
		
		return fragment;
	}

}
