/*
 * Edits one alarm as a list of four rows: time, repeat days, radio station and vibration. The time
 * and repeat rows open dialogs tagged TAG_CHANGE_ALARM, and a positive answer reschedules the
 * alarm and rebuilds the rows. The station row opens the favorites list only when favorites exist.
 * The vibration switch saves at once. Back is intercepted: with no station chosen, a dialog's
 * positive answer removes the alarm and leaves. With mIsCheckNeed set, a check dialog leaves on
 * yes and removes the alarm on no. The model and the flag come from newInstance and survive
 * recreation through saved state.
 */
package pl.elsatec.newradio.fragments.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.dialogs.alarm.AlarmCheckDialog;
import pl.elsatec.newradio.dialogs.alarm.AlarmSettingNoRadioStationDialog;
import pl.elsatec.newradio.dialogs.alarm.AlarmSettingRepeat;
import pl.elsatec.newradio.dialogs.alarm.AlarmSettingTime;
import pl.elsatec.newradio.utils.BackButtonPressListener;
import pl.elsatec.newradio.utils.WorldUtils;
import pl.elsatec.newradio.utils.message.DialogActionControllerListener;
import pl.elsatec.newradio.utils.message.DialogActionListener;
import pl.elsatec.newradio.views.item.AlarmItem;
import pl.elsatec.newradio.views.item.AlarmItemAction;
import pl.elsatec.newradio.views.item.AlarmItemActionGraphic;
import pl.elsatec.newradio.views.item.AlarmItemChoice;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class AlarmSetterFragment extends AlarmItemsListFragment implements MainActivitySelector.TitledElementListner, DialogActionListener, BackButtonPressListener {
	private static final String TAG = Debug.getClassTag(AlarmSetterFragment.class);
	public static final String TAG_CHANGE_ALARM = "TAG_CHANGE_ALARM";
	private static final String CHECK_NEED = "CHECK_NEED";
	private static final String TAG_CHECK_ALARM = "TAG_CHECK_ALARM";
	/**
	 * Host activity cast on attach and cleared on detach; used to register for dialog results only
	 * while resumed.
	 */
	private DialogActionControllerListener mDialogActionControllerListener;

	private AlarmModel mModel;
	/**
	 * When true, leaving with a station chosen first requires the check dialog.
	 */
	private boolean mIsCheckNeed;
	/**
	 * Recreated on every createItemList, so it always refers to the row currently in the list.
	 */
	private AlarmItemActionGraphic radioItem;
	/**
	 * Its value only has to match between showNoRadioStationSelected and positiveDialogAction,
	 * which both use this constant.
	 */
	private static final String TAG_NO_RADIO_STATION_SELECTED = "TAG_NO_RADIO_STATION_SELECTE";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mDialogActionControllerListener = (DialogActionControllerListener) getActivity();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mDialogActionControllerListener = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		mDialogActionControllerListener.registerDialogActionListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mDialogActionControllerListener.unregisterDialogActionListener(this);
	}

	@Override
	protected List<? extends AlarmItem> createItemList() {
		// create alarm setting items
		List<AlarmItem> list = new ArrayList<AlarmItem>();
		// Shows the alarm's time in the locale's short format; tapping it opens the time dialog on
		// mModel.
		AlarmItem item = new AlarmItemAction(getString(R.string.alarm_edit_time),
				DateFormat.getTimeInstance(DateFormat.SHORT).format(mModel.getTime().getTimeInMillis()));
		item.setOnItemClickListener(new AlarmItem.OnItemClickListner() {
			@Override
			public void onItemClick(int index, AlarmItem item) {
				// change alarm hour
				AlarmSettingTime.newInstance(mModel, getString(
						R.string.alarm_setter_fragment_set_time), "", getString(android.R.string.ok),
						getString(android.R.string.cancel)).show(getFragmentManager(), TAG_CHANGE_ALARM);
			}
		});
		list.add(item);
		// The same variable is reused for the repeat row, whose text comes from parseRepeatValue.
		item = new AlarmItemAction(getString(R.string.alarm_edit_repeat_freq),
				parseRepeatValue(mModel.getWhen()));
		item.setOnItemClickListener(new AlarmItem.OnItemClickListner() {
			@Override
			public void onItemClick(int index, AlarmItem item) {
				//change repeat alarm
				AlarmSettingRepeat.newInstance(mModel, getString(
						R.string.alarm_setter_fragment_set_repeat), "", getString(android.R.string.ok),
						getString(android.R.string.cancel)).show(getFragmentManager(), TAG_CHANGE_ALARM);
			}
		});
		list.add(item);
		radioItem = createRadioItem();
		list.add(radioItem);
		AlarmItemChoice vibration = new AlarmItemChoice(getString(R.string.alarm_edit_vibrate), null, mModel.isVibrating());
		vibration.setOnCheckListener(new AlarmItemChoice.OnCheckChangeListner() {
			@Override
			public void checkChangeListner(int index, AlarmItemChoice choice) {
				mModel.setVibrating(choice.isSelected());
				// Unlike time and repeat, vibration is saved immediately, with no dialog and no
				// row rebuild.
				AlarmManagerController.setAlarm(mModel, getActivity());
			}
		});
		list.add(vibration);
		return list;
	}

	private AlarmItemActionGraphic createRadioItem() {
		// With no station name yet, the row shows a prompt that depends on whether any favorites
		// exist.
		AlarmItemActionGraphic item = new AlarmItemActionGraphic(getString(R.string.alarm_edit_radio_station),
				mModel.getRadioName() == null ? getTextPermalinkWhenRadioStationAbsent()
						: mModel.getRadioName());

		item.setOnItemClickListener(new AlarmItem.OnItemClickListner() {
			@Override
			public void onItemClick(int index, AlarmItem item) {
				// The favorites count is checked on each tap, so favorites added later enable the
				// list without a rebuild.
				if (FavDAO.getInstance().getCount() > 0)
					mOnAlarmMainControllerListener.getAlarmMainController().showFavoriteList(mModel);
				else
					Toast.makeText(getActivity(), R.string.alarm_fragment_list_of_favorite_no_favorite, Toast.LENGTH_LONG).show();

			}
		});

		// The station graphic is bound with both the model and the main alarm controller.
		item.setGraphicUrl(mModel, mOnAlarmMainControllerListener.getAlarmMainController());

		return item;
	}

	private String getTextPermalinkWhenRadioStationAbsent() {
		String radio;
		if (FavDAO.getInstance().getCount() > 0)
			radio = getString(R.string.alarm_fragment_list_of_favorite_choice_favorite);
		else
			radio = getString(R.string.alarm_fragment_list_of_favorite_no_favorite);
		return radio;
	}

	@Override
	public int getAlarmFragmentNameResource() {
		return R.string.alarm_fragment_setter;
	}



	// interface which info main activity or fragment about user want change
	// radio station
	public interface OnShowFavoriteListListener {
		public void showFavoriteList(AlarmModel model);
	}

	public static AlarmSetterFragment newInstance(AlarmModel model, boolean isCheckNeed) {
		AlarmSetterFragment fragment = new AlarmSetterFragment();
		// Set directly on the new instance; onSaveInstanceState keeps both values across
		// recreation.
		fragment.mModel = model;
		fragment.mIsCheckNeed = isCheckNeed;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mModel = savedInstanceState.getParcelable(MODEL);
			mIsCheckNeed = savedInstanceState.getBoolean(CHECK_NEED);
		}
	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(MODEL, mModel);
		outState.putBoolean(CHECK_NEED, mIsCheckNeed);
	}


	public boolean isRadioStationSelected() {
		return mModel.isRadioStationSelected();
	}

	public AlarmModel getAlarmModel() {
		return mModel;
	}

	@Override
	public String getElementTitleResources() {
		return WorldUtils.changeCapTheFirstLetter(getString(R.string.alarm_fragment_setter));
	}

	@Override
	public void positiveDialogAction(String dialogTag, Object data) {
		if (!(data instanceof AlarmModel))
			Log.e(TAG, "OnPositiveDialogAction Not AlarmModel type. Object: " + data + " tag " + dialogTag);
		else {
			AlarmModel model = (AlarmModel) data;
			// Saves the model returned by the dialog, then rebuilds the rows so the new time or
			// repeat text appears.
			if (dialogTag.equals(TAG_CHANGE_ALARM)) {
				AlarmManagerController.setAlarm(model, getActivity());
				refresh();
			} else if (dialogTag.equals(TAG_NO_RADIO_STATION_SELECTED)) {
				// The positive answer to the no-station dialog discards the alarm; its negative
				// answer does nothing and stays on the screen.
				removeAlarmAndPop(model);
			} else if (dialogTag.equals(TAG_CHECK_ALARM)) {
				// alarm confirmed, leave the screen
				getFragmentManager().popBackStack();
			}
		}
	}

	private void removeAlarmAndPop(AlarmModel model) {
		// The alarm is removed before the pop, while getActivity is still available.
		AlarmManagerController.removeAlarm(model, getActivity());
		getFragmentManager().popBackStack();
	}

	@Override
	public void negativeDialogAction(String dialogTag) {
		// Declining the check dialog discards the alarm instead of keeping it unconfirmed.
		if (dialogTag.equals(TAG_CHECK_ALARM))
			removeAlarmAndPop(mModel);
	}

	@Override
	public boolean onBackButtonPress() {
		// Returns true whenever a dialog was shown, so the default back action is skipped. For
		// example, with a station chosen and mIsCheckNeed false, it returns false and back
		// proceeds normally.
		boolean handled = true;
		// consume back button when a dialog is shown
		if (!isRadioStationSelected())
			showNoRadioStationSelected(mModel);
		else if (mIsCheckNeed)
			showCheckDialog(mModel);
		else handled = false;
		return handled;
	}

	private void showCheckDialog(AlarmModel model) {
		AlarmCheckDialog.newInstance(model, getActivity()).show(getFragmentManager(), TAG_CHECK_ALARM);
	}

	private void showNoRadioStationSelected(AlarmModel model) {
		AlarmSettingNoRadioStationDialog.newInstance(model, getActivity())
				.show(getFragmentManager(), TAG_NO_RADIO_STATION_SELECTED);
	}
	@Override
	public String geAnalyticsTag() {
		return getString(R.string.screen_alarm_settings);
	}
}
