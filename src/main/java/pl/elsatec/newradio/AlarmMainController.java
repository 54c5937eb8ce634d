/*
 * Routes alarm screens for the hosting activity: it opens the alarm list, the alarm editor or the
 * favorites picker through the activity's ShowSectionListener. When launch data is supplied, it
 * creates a new alarm first. Launch data with a time yields an alarm at that hour and minute
 * today; without a time, the alarm is created from the radio alone and opened as new. It also
 * keeps a lock-guarded map from permalink to graphic URL for the image loading callbacks.
 */
package pl.elsatec.newradio;

import android.content.Context;

import com.norrelor.android.norrelor.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import pl.elsatec.newradio.alarm.AlarmInitData;
import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.dialogs.alarm.AlarmSettingDialog;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.alarm.AlarmChoiceFragment;
import pl.elsatec.newradio.fragments.alarm.AlarmFavoriteListFragment;
import pl.elsatec.newradio.fragments.alarm.AlarmFragment;
import pl.elsatec.newradio.fragments.alarm.AlarmSetterFragment;
import pl.elsatec.newradio.utils.OnGraphicToPermListener;

public class AlarmMainController implements AlarmChoiceFragment.OnSelectedAlarmListener, AlarmSetterFragment.OnShowFavoriteListListener,
		AlarmFragment.ShowTextTitleListener, OnGraphicToPermListener
{

	private static final long NO_TIME_SELECTED = -1;

	public static final String TAG_CHECK_ALARM = "TAG_CHECK_ALARM";

	public static final String TAG_CANCEL_ALARM = "TAG_CANCEL_ALARM";

	private static final String TAG_NO_RADIO_STATION_SELECTE = "TAG_NO_RADIO_STATION_SELECTE";

	public static final String EXTRA_RADIO = "EXTRA_RADIO";

	public static final String EXTRA_TIME = "EXTRA_TIME";

	public static interface OnAlarmMainControllerListener
	{
		AlarmMainController getAlarmMainController();
	}

	private final Map<String, String> mPermToGraphic = new HashMap<String, String>();

	private final Context mContext;

	private BaseSubSectionFragment.ShowSectionListener mShowSectionListener;

	public AlarmMainController(Context activity)
	{
		mContext = activity;
		// The context must implement ShowSectionListener, otherwise this cast throws at
		// construction.
		mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) activity;
	}

	// Alarm Choice Start
	public void showAlarm(AlarmInitData intentData)
	{
		// Null launch data means there is nothing to add, so only the alarm list is shown.
		if (intentData == null)
		{
			showAlarm();
		}
		else
		{
			addAlarm(intentData);
		}
	}

	public void showAlarm()
	{
		mShowSectionListener.showSubSection(new AlarmChoiceFragment());
	}

	public void addAlarm(AlarmInitData intentData)
	{
		if (intentData.getDataTime() != null)
		{
			addAlarmFromIntentWhenTimeDefine(intentData);
		}
		else
		{
			selectedAlarm(AlarmManagerController.addNewAlarm(mContext, intentData.getRadio()), true);
		}
	}

	private void addAlarmFromIntentWhenTimeDefine(AlarmInitData intentData)
	{
		// Keeps today's date and takes hour and minute from the launch data, with seconds zeroed.
		// For example, at 14:37:52 with 07:30 requested, the calendar becomes 07:30:00 of the same
		// day, which is earlier than now; this method makes no day adjustment.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, intentData.getDataTime().getMinutes());
		calendar.set(Calendar.HOUR_OF_DAY, intentData.getDataTime().getHours());
		// isCheckNeed is what the editor receives as its new-alarm flag.
		selectedAlarm(AlarmManagerController.addNewAlarm(mContext, intentData.getRadio(), calendar), intentData.isCheckNeed());
	}

	// Alarm Choice Method End

	public void selectedAlarm(AlarmModel alarm, boolean newAlarm)
	{
		mShowSectionListener.showSubSection(AlarmSetterFragment.newInstance(alarm, newAlarm));
	}

	@Override
	public void selectedAlarm(AlarmModel alarm)
	{
		// Alarms picked from the list open the editor as existing alarms.
		selectedAlarm(alarm, false);
	}

	@Override
	public String getGraphicUrlFromStorage(String permalink)
	{
		// Reads and writes both lock the map. An unknown permalink gives an empty string rather
		// than null.
		synchronized (mPermToGraphic)
		{
			String result = mPermToGraphic.get(permalink);
			if (result == null)
			{
				result = "";
			}
			return result;
		}
	}

	@Override
	public void setGraphicUrlFromStorage(String permalink, String url)
	{
		synchronized (mPermToGraphic)
		{
			mPermToGraphic.put(permalink, url);
		}
	}

	@Override
	public void onShowTextTitle(String value)
	{
	}

	@Override
	public void showFavoriteList(AlarmModel alarm)
	{
		mShowSectionListener.showSubSection(AlarmFavoriteListFragment.newInstance(alarm));
	}

	public void onShowRemoveAlarmDialog(AlarmModel alarm)
	{
		// The TAG_CANCEL_ALARM tag lets whoever receives this dialog's actions tell the removal
		// prompt apart from other dialogs.
		mShowSectionListener.showDialog(AlarmSettingDialog.newInstance(alarm, mContext.getString(R.string.alarm_fragment_choice_remove_alarm_title),
				mContext.getString(R.string.alarm_fragment_choice_remove_alarm), mContext.getString(android.R.string.ok),
				mContext.getString(android.R.string.cancel)), TAG_CANCEL_ALARM);
	}

}
