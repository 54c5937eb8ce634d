/*
 * BaseAdapter that shows a List through an ItemsFactory: getView asks the factory to update a
 * recycled row, or else to build a new one from the item at that position. gc drops the list,
 * inflater and context and lets the factory release its own state, after which getCount reports 0.
 */
package corelib.ui.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class CustomListAdapter<T> extends BaseAdapter {

	protected List<T> list_;

	protected ItemsFactory<T> itemsFactory_;

	protected LayoutInflater inflater_;
	protected Context context_;

	public CustomListAdapter(List<T> list, Context context,
			ItemsFactory<T> itemsFactory) {

		list_ = list;
		itemsFactory_ = itemsFactory;

		inflater_ = LayoutInflater.from(context);
		context_ = context;
	}

	public void gc() {
		list_ = null;
		inflater_ = null;
		context_ = null;
		if (itemsFactory_ != null) {
			itemsFactory_.gc();
			itemsFactory_ = null;
		}
	}

	@Override
	public int getCount() {
		// A null list, whether not yet set or cleared by gc, counts as empty, so the ListView
		// draws no rows.
		return (list_ == null) ? 0 : list_.size();
	}

	@Override
	public Object getItem(int position) {
		return list_.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are moved or removed.
		return position;
	}

	public ItemsFactory<T> getItemsFactory() {
		return itemsFactory_;
	}

	public synchronized List<T> getList() {
		return list_;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// if possible reuse item
		if (convertView != null && itemsFactory_ != null && list_ != null) {
			// If the factory returns null here, the next block builds a fresh view instead.
			convertView = itemsFactory_.getUpdatedViewFromObject(convertView,
					list_.get(position));
		}

		// if null create new item
		if (convertView == null && itemsFactory_ != null && list_ != null
				&& context_ != null && inflater_ != null) {
			convertView = itemsFactory_.getNewItemViewFromObject(context_,
					list_.get(position), inflater_);
		}

		// Null when the factory, list, context or inflater is missing.
		return convertView;
	}

	public void setItemsFactory(ItemsFactory<T> itemsFactory) {
		itemsFactory_ = itemsFactory;
	}

	public synchronized void setList(List<T> list) {
		list_ = list;
	}
}
