package pl.elsatec.newradio.fragments.alarm;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import pl.elsatec.newradio.views.item.AlarmItem;

/**
 * Extends the raw AlarmFragment type, so mAdapter is seen as a plain BaseAdapter.
 */
public abstract class AlarmItemsListFragment extends AlarmFragment {
	protected List<? extends AlarmItem> mListOfItems;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	protected BaseAdapter createAdapter(FragmentActivity activity) {
		// create representation of new ListItem in list view
		return new AlarmAdapter(activity);
	}

	@Override
	protected void refreshItemList() {
		// The whole item list is rebuilt on each refresh, then the list view is told to redraw.
		mListOfItems = createItemList();
		mAdapter.notifyDataSetChanged();
	}

	protected abstract List<? extends AlarmItem> createItemList();

	class AlarmAdapter extends BaseAdapter {
		private final LayoutInflater mLayoutInflater;

		public AlarmAdapter(Context context) {
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// mListOfItems is filled by refreshItemList, which onResume runs before attaching this
			// adapter.
			return mListOfItems.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			// rows of different kinds share this list, so row views are not recycled
			return IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view passed in is kept as is and only rebound with the new item's data.
			if (convertView == null) {
				// create new list view item
				convertView = mListOfItems.get(position).createView(mLayoutInflater, parent);
			}
			//  tag on item is index on this item
			convertView.setTag(position);
			// set data for list view item
			mListOfItems.get(position).setViewData(convertView);
			return convertView;
		}
	}
}
