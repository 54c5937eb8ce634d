/*
 * Lists the alarms returned by PlayingDAO, each as a row with its time, repeat days, an on/off
 * switch and a cancel control, followed by a footer row that creates a new alarm. Item callbacks
 * pass the row index, which is used directly as an index into modelList, so the rows and modelList
 * must come from the same createItemList run. Tapping a row or the footer hands an alarm to the
 * main alarm controller. Toggling a switch reschedules that alarm and notifies the service. Cancel
 * asks the controller for a removal dialog, and its positive answer arrives in
 * positiveDialogAction while the fragment is resumed.
 */
package pl.elsatec.newradio.fragments.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.message.DialogActionControllerListener;
import pl.elsatec.newradio.utils.message.DialogActionListener;
import pl.elsatec.newradio.views.item.AlarmItem;
import pl.elsatec.newradio.views.item.AlarmItemChoice;
import pl.elsatec.newradio.views.item.AlarmItemChoiceCancel;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class AlarmChoiceFragment extends AlarmItemsListFragment implements AlarmItem.OnItemClickListner,
		AlarmItemChoice.OnCheckChangeListner, AlarmItemChoiceCancel.OnItemCancelClickListener, MainActivitySelector.SubDrawerElementsListener, DialogActionListener {
	private static final String TAG = Debug.getClassTag(AlarmChoiceFragment.class);

	// interface which info main activity or fragment about user clicked to alarm
	// which can be remove or change
	public interface OnSelectedAlarmListener {
		public void selectedAlarm(AlarmModel alarm);
	}

	/**
	 * Replaced on every createItemList, so row indexes from callbacks stay aligned with it only
	 * until the next refresh.
	 */
	List<AlarmModel> modelList;
	private DialogActionControllerListener mDialogActionControllerListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement DialogActionControllerListener, otherwise this cast
		// throws ClassCastException on attach.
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
		// Registered only while resumed and undone in onPause, so dialog results delivered while
		// paused never reach this fragment.
		mDialogActionControllerListener.registerDialogActionListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mDialogActionControllerListener.unregisterDialogActionListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The footer comes after the alarm rows, so it never shifts their indexes; the adapter
		// itself is attached later, in AlarmFragment.onResume.
		mListViewOfItems.addFooterView(getAddAlarm());
		return v;
	}

	public int getAlarmFragmentNameResource() {
		return R.string.alarm_fragment_choice;
	}

	@Override
	protected List<? extends AlarmItem> createItemList() {
		// create item in list
		List<AlarmItem> list = new ArrayList<AlarmItem>();
		modelList = PlayingDAO.getInstance().getAlarmList();
		for (AlarmModel model : modelList) {
			// The time is shown in the default locale's short format, for example 7:30 AM, and the
			// repeat text comes from parseRepeatValue.
			AlarmItemChoiceCancel item = new AlarmItemChoiceCancel(DateFormat.getTimeInstance(DateFormat.SHORT)
					.format(model.getTime().getTimeInMillis()), parseRepeatValue(model.getWhen()), model.isActive());
			item.setOnItemClickListener(this);
			item.setOnCheckListener(this);
			item.setOnItemCancelClickListener(this);
			// mOnAlarmMainControllerListener is the host activity, stored by
			// AlarmFragment.onAttach.
			item.setModelData(model, mOnAlarmMainControllerListener.getAlarmMainController());
			list.add(item);
		}
		return list;
	}

	@Override
	public void onItemClick(int index, AlarmItem item) {
		// chose alarm
		mOnAlarmMainControllerListener.getAlarmMainController().selectedAlarm(modelList.get(index));
	}

	@Override
	public void checkChangeListner(int index, AlarmItemChoice choice) {
		// set alarm model to active or not active
		modelList.get(index).setActive(choice.isSelected());
		// The model is updated first so that setAlarm schedules or clears it with the new active
		// state before the service is told about the change.
		AlarmManagerController.setAlarm(modelList.get(index), getActivity());
		AlarmManagerController.sendToServiceInformationAboutAlarmChange(getActivity());
	}

	@Override
	public void itemCancelClicked(int index, AlarmItemChoiceCancel choice) {
		// show dialog to remove alarm
		mOnAlarmMainControllerListener.getAlarmMainController().onShowRemoveAlarmDialog(modelList.get(index));
	}

	@Override
    public DrawerElement getDrawerElement() {
        return DrawerElement.ALARMS;
    }

    @Override
	public void positiveDialogAction(String dialogTag, Object data) {
		// Data that is not an AlarmModel is only logged; nothing is removed.
		if (!(data instanceof AlarmModel))
			Log.e(TAG, "OnPositiveDialogAction Not AlarmModel type. Object: " + data + " tag " + dialogTag);
		else {
			// positive action need removing alarm
			if (dialogTag.equals("TAG_CANCEL_ALARM")) {
				AlarmManagerController.removeAlarm((AlarmModel) data, getActivity());
				// Reloading rebuilds modelList from the DAO, so the removed alarm's row disappears
				// and indexes stay in step.
				refresh();
			}
		}

	}

	/**
	 * Declining the removal dialog leaves the alarm as it is, so nothing is needed here.
	 */
	@Override
	public void negativeDialogAction(String dialogTag) {

	}

	private View getAddAlarm() {
		// layout which information, to add new medium, this means that in this
		// case to add new alarm
		View addAlarmView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_new_medium, null);
		((TextView) addAlarmView.findViewById(R.id.tv_add_medium)).setText(getString(R
				.string.alarm_fragment_choice_add_alarm));
		addAlarmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onclick on view add new alarm
				mOnAlarmMainControllerListener.getAlarmMainController()
						.selectedAlarm(AlarmManagerController.addNewAlarm(getActivity()));
			}
		});

		return addAlarmView;
	}

	@Override
	public String geAnalyticsTag() {
		return getString(R.string.screen_alarm_choice_alarm);
	}
}
