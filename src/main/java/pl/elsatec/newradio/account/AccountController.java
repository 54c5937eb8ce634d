/*
 * Tracks whether the user is logged in to the Spotify and Deezer external players and handles taps
 * on those accounts. A tap logs in when logged out, or asks for logout confirmation when logged
 * in. The hosting activity supplies every collaborator through casts. onResume and onPause frame
 * its use by initializing and then removing the shared ExternalPlayerController and by registering
 * for dialog results. After each status refresh, a single optional AccountRefreshListener is
 * notified so the UI can redraw.
 */
package pl.elsatec.newradio.account;

import android.app.Activity;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import java.util.HashMap;
import java.util.Map;

import pl.elsatec.newradio.dialogs.externalplayer.LogoutExternalPlayerDialog;
import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.utils.AccountEnum;
import pl.elsatec.newradio.utils.message.DialogActionControllerListener;
import pl.elsatec.newradio.utils.message.DialogActionListener;

public class AccountController implements DialogActionListener {

	private static final String EXTERNAL_PLAYER_LOGOUT_DIALOG = "external_player_logout_dialog";

	public static interface AccountControllerListener {
		public AccountController getAccountController();
	}

	public static interface AccountRefreshListener {

		public void refreshAccount();
	};

	public static interface ReloadApplicationListener {
		public void reloadTheApp();
	}

	private AccountRefreshListener mAccountRefreshListener;

	private final Activity mActivity;
	private final Map<AccountEnum, Boolean> mStatus = new HashMap<AccountEnum, Boolean>();
	private final BaseSubSectionFragment.ShowSectionListener mShowSectionListener;
	private final IExternalPlayerResponse mExternalPlayerResponse;
	private final DialogActionControllerListener mDialogActionControllerListener;
	private final ReloadApplicationListener mReloadApplicationListener;

	/**
	 * The activity must implement all four listener interfaces, or the constructor throws
	 * ClassCastException.
	 */
	public AccountController(Activity context) {
		mActivity = context;
		mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) context;
		mExternalPlayerResponse = (IExternalPlayerResponse) context;
		mDialogActionControllerListener = (DialogActionControllerListener) context;
		mReloadApplicationListener = (ReloadApplicationListener) context;
	}

	public void onResume() {
		// Initialization comes first because the following line and refreshAccounts both rely on
		// getInstance.
		ExternalPlayerController.initialize(mActivity);
		ExternalPlayerController.getInstance().setExternalPlayerResponse(mExternalPlayerResponse);
		mDialogActionControllerListener.registerDialogActionListener(this);
		refreshAccounts();
	}

	// The previously selected player type is restored afterwards.
	private void updateExternalPlayerIcons() {
		// Both players are probed through the one shared controller by switching its type, so each
		// login check applies to whichever player was set just before it.
		ExternalPlayerController.initialize(mActivity);
		int type = ExternalPlayerController.getInstance().getExternalPlayerType();

		ExternalPlayerController.getInstance().setExternalPlayer(ExternalPlayerController.PLAYER_TYPE_SPOTIFY);
		mStatus.put(AccountEnum.SPOTTIFY, ExternalPlayerController.getInstance().checkIfUserLogIn());

		ExternalPlayerController.getInstance().setExternalPlayer(ExternalPlayerController.PLAYER_TYPE_DEEZER);
		mStatus.put(AccountEnum.DEZZER, ExternalPlayerController.getInstance().checkIfUserLogIn());

		ExternalPlayerController.getInstance().setExternalPlayer(type);

	}

	public void onPause() {
		// After this call, methods that use getInstance without initializing first, such as
		// onAccountSelected, depend on onResume having run again.
		ExternalPlayerController.removeInstance();
		mDialogActionControllerListener.unregisterDialogActionListener(this);
	}

	public void onAccountSelected(AccountEnum isAccount) {
		// Only Deezer and Spotify have actions; every other account value is ignored.
		switch (isAccount) {
		case DEZZER:
			ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_settings_deezer, mActivity));
			ExternalPlayerController.getInstance().setExternalPlayer(ExternalPlayerController.PLAYER_TYPE_DEEZER);
			externalPlayerOnClickListener();
			break;
		case SPOTTIFY:
			ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_settings_spotify, mActivity));
			ExternalPlayerController.getInstance().setExternalPlayer(ExternalPlayerController.PLAYER_TYPE_SPOTIFY);
			externalPlayerOnClickListener();
			break;
		default:
			break;
		}
	}

	public boolean isLogin(AccountEnum isAccount) {
		Boolean result = mStatus.get(isAccount);
		// Accounts that were never refreshed or probed report false instead of null.
		return result == null ? false : result;
	}


	private void externalPlayerOnClickListener() {
		ExternalPlayerController controller = ExternalPlayerController.getInstance();
		// Login state decides the action: when logged out it starts login, and when logged in it
		// asks for confirmation first.
		if (!controller.checkIfUserLogIn()) {
			controller.login();
		} else {
			showLogoutExternalPlayerDialog();
		}
	}

	private void showLogoutExternalPlayerDialog() {
		mShowSectionListener.showDialog(LogoutExternalPlayerDialog.newInstance(ExternalPlayerController.getInstance().getExternalPlayerName()), EXTERNAL_PLAYER_LOGOUT_DIALOG);
	}

	@Override
	public void positiveDialogAction(String dialogTag, Object data) {

		// Only the logout confirmation acts here. Statuses are then probed again so the icons
		// reflect the logout.
		if (dialogTag.equals(EXTERNAL_PLAYER_LOGOUT_DIALOG)) {
			ExternalPlayerController.getInstance().logout();
			refreshAccounts();
		}

	}

	@Override
	public void negativeDialogAction(String dialogTag) {
	}

	public void refreshAccounts() {
		updateExternalPlayerIcons();
		if (mAccountRefreshListener != null) {
			mAccountRefreshListener.refreshAccount();
		}
	}

	public void registerListener(AccountRefreshListener listener) {
		// Only one listener is held at a time. A new non-null listener replaces the previous one,
		// and null is ignored.
		if (listener != null) {
			mAccountRefreshListener = listener;
		}
	}

	public void unregisterListener(AccountRefreshListener listener) {
		// Clears only when the same listener is passed, so an old screen that unregisters late
		// cannot drop a newer registration.
		if (listener != null && listener.equals(mAccountRefreshListener)) {
			mAccountRefreshListener = null;
		}
	}

}
