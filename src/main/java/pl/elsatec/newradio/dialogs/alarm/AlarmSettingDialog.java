/*
 * Asks a question about one alarm and, on the positive answer, passes the alarm it holds to the
 * host activity under the dialog's tag. Title, message and button texts travel in the fragment
 * arguments built by createBundle, while the model lives in a field saved and restored through the
 * instance state.
 */
package pl.elsatec.newradio.dialogs.alarm;

import android.os.Bundle;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.dialogs.ActionDialog;

/**
 * A question about one alarm: the positive answer hands the alarm, as the dialog changed it, to
 * the host.
 */
public class AlarmSettingDialog extends ActionDialog {

	private static final String MODEL = "MODEL";

	protected AlarmModel mModel;

	public static AlarmSettingDialog newInstance(AlarmModel model, String title, String message,
			String positiveAction, String negativeAction) {
		final AlarmSettingDialog fragment = new AlarmSettingDialog();
		// The model is set as a field, not an argument, so onSaveInstanceState must carry it
		// across recreation.
		fragment.setModel(model);
		fragment.setArguments(createBundle(title, message, positiveAction, negativeAction));
		return fragment;
	}

	public void setModel(AlarmModel model) {
		mModel = model;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated fragment has saved state; on a first creation the model from
		// newInstance is kept.
		if (savedInstanceState != null)
			mModel = savedInstanceState.getParcelable(MODEL);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(MODEL, mModel);
	}

	@Override
	protected void onPositiveAction() {
		// The tag lets the host tell this dialog's answer apart from those of its other dialogs.
		hostActivity.positiveDialogAction(getTag(), mModel);
	}
}
