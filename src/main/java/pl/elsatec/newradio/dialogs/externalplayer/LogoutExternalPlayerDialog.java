/*
 * Builds a yes/cancel confirmation dialog whose title and message both insert the given external
 * player name. Strings come from the application-wide context, so callers pass no Context.
 */
package pl.elsatec.newradio.dialogs.externalplayer;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.dialogs.ActionDialog;
import pl.elsatec.newradio.utils.MyApplication;

public class LogoutExternalPlayerDialog extends ActionDialog {

	public static LogoutExternalPlayerDialog newInstance(
			String externalPlayerName) {
		final LogoutExternalPlayerDialog fragment = new LogoutExternalPlayerDialog();

		// The player name is given as a format argument to both string resources.
		String title = MyApplication.getContext().getString(
				R.string.dialog_external_player_title, externalPlayerName);
		String message = MyApplication.getContext().getString(
				R.string.dialog_external_player_message, externalPlayerName);
		fragment.setArguments(createBundle(title, message,
				MyApplication.getContext().getString(android.R.string.yes),
				MyApplication.getContext().getString(android.R.string.cancel)));

		return fragment;
	}

}
