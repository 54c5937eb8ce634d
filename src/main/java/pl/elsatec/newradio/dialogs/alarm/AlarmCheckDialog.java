/*
 * Builds a yes/no alarm dialog that holds the given AlarmModel and shows the create-alarm title
 * and description, with every string resolved through the passed Context.
 */
package pl.elsatec.newradio.dialogs.alarm;

import android.content.Context;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.AlarmModel;

public class AlarmCheckDialog extends AlarmSettingDialog {
	
	public static AlarmSettingDialog newInstance(AlarmModel model, Context context) {
		// The fragment is an AlarmSettingNoRadioStationDialog instance, so its behaviour comes
		// from that class while only the texts differ.
		final AlarmSettingNoRadioStationDialog fragment = new AlarmSettingNoRadioStationDialog();

		fragment.setModel(model);
		fragment.setArguments(AlarmSettingDialog.createBundle(
				context.getString(R.string.create_alarm), 
				context.getString(R.string.create_alarm_description),				 
				context.getString(android.R.string.yes), 
				context.getString(android.R.string.no)));
		
		return fragment;
	}
	
}
