/*
 * Base for alarm screens built on a ListView whose adapter is chosen by a subclass. onCreateView
 * inflates the layout and calls createAdapter. Each onResume calls refreshItemList and then
 * attaches the adapter, so subclasses reload their data every time the screen returns. The host
 * activity must implement OnAlarmMainControllerListener. parseRepeatValue turns an alarm's day
 * numbers into display text.
 */
package pl.elsatec.newradio.fragments.alarm;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norrelor.android.norrelor.R;

import java.text.DateFormatSymbols;
import java.util.Locale;

import pl.elsatec.newradio.AlarmMainController;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;

abstract public class AlarmFragment<T extends BaseAdapter> extends NorrelorScreenFragment{
	/**
	 * DateFormatSymbols returns eight entries indexed by Calendar day constants, with 1 for Sunday
	 * through 7 for Saturday and index 0 empty. It is read once, with the locale current at class
	 * load.
	 */
	public static final String[] SHORT_DAY_NAME = new DateFormatSymbols( Locale.getDefault() ).getShortWeekdays();
	protected static final String MODEL = "MODEL";
	protected ListView mListViewOfItems;
	protected T mAdapter;

	// interface to inform main activity or fragment to show title of fragment on node
	public interface ShowTextTitleListener {
		public void onShowTextTitle(String text);
	}
    protected AlarmMainController.OnAlarmMainControllerListener mOnAlarmMainControllerListener;

	protected String parseRepeatValue(int[] when) {
		String repeat;
        // An empty array, a first value of 0 or -1, or all seven days gives "everyday". Otherwise
        // each day name is followed by the separator, including the last one; for example {2, 4}
        // in English gives Mon, sep, Wed, sep.
        if (when.length == 0 || when[0] == 0 || when[0] == -1 || when.length == 7) {
            repeat = getString(R.string.everyday);
        } else {
            StringBuilder builder = new StringBuilder();
            String separator = getString(R.string.alarm_day_seperator);
            for (int i = 0; i < when.length; i++) {
                builder.append(SHORT_DAY_NAME[when[i]]).append(separator);
            }
            repeat = builder.toString();
        }
		return repeat;
	}




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alarm, container, false);
        mListViewOfItems = v.findViewById(R.id.fragment_alarm_list);
        mAdapter = createAdapter(getActivity());
        return v;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement
        // OnAlarmMainControllerListener.
        mOnAlarmMainControllerListener = (AlarmMainController.OnAlarmMainControllerListener) activity;
    }

	@Override
	public void onResume() {
		super.onResume();
		refreshItemList();
		// The list is refreshed before the adapter is attached, so the first layout uses the new
		// data.
		mListViewOfItems.setAdapter(mAdapter);
	}
	public void refresh(){
		refreshItemList();
	}
	abstract public int getAlarmFragmentNameResource();

	protected abstract T createAdapter(FragmentActivity activity);
	protected abstract void refreshItemList();
}
