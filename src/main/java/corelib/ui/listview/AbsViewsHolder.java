/*
 * Base for holders that own a ListView inside a RelativeLayout. Subclasses must create context_,
 * list_ and layout_, because the methods here dereference list_ and layout_ directly.
 * setOnScrollListener records the latest scroll state for getScrollState, and gc strips listeners
 * and child views.
 */
package corelib.ui.listview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import corelib.core.Core;
import corelib.core.CoreLog;

public abstract class AbsViewsHolder {

	protected Context context_;
	protected ListView list_;
	protected RelativeLayout layout_;
	/**
	 * Last state reported through the wrapper installed by setOnScrollListener; stays idle until
	 * such a listener is set and the list scrolls.
	 */
	private int scrollState_ = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	public abstract void addFooterView(final View view);

	public abstract void addHeaderView(final View view);

	public void enableUpdateLayout(View.OnClickListener updateClickListener) {
		Core.methodNotYetImplemented();
	}

	public int getScrollState() {
		return scrollState_;
	}

	public abstract void removeViewAt(int index);

	public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		CoreLog.i("");

		list_.setOnItemClickListener(onItemClickListener);
	}

	public void setOnScrollListener(final AbsListView.OnScrollListener listener) {

		CoreLog.i("");

		// Wraps the caller's listener so the state is stored before being forwarded; a listener
		// set on list_ directly does not update scrollState_.
		list_.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				listener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				scrollState_ = scrollState;

				listener.onScrollStateChanged(view, scrollState);
			}
		});
	}

	/**
	 * Detaches every listener from list_ and layout_ and empties layout_. Both fields must still
	 * be non-null, so subclasses call this before clearing them.
	 */
	public void gc() {
		list_.setOnCreateContextMenuListener(null);
		list_.setOnFocusChangeListener(null);
		list_.setOnHierarchyChangeListener(null);
		list_.setOnItemClickListener(null);
		list_.setOnItemLongClickListener(null);
		list_.setOnItemSelectedListener(null);
		list_.setOnKeyListener(null);
		list_.setOnLongClickListener(null);
		list_.setOnScrollListener(null);
		list_.setOnTouchListener(null);

		layout_.removeAllViews();
		layout_.setOnClickListener(null);
		layout_.setOnCreateContextMenuListener(null);
		layout_.setOnFocusChangeListener(null);
		layout_.setOnHierarchyChangeListener(null);
		layout_.setOnKeyListener(null);
		layout_.setOnLongClickListener(null);
		layout_.setOnTouchListener(null);
	}
}
