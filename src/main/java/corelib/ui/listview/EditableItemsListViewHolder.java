/*
 * Builds a transparent, divider-less EditableListView inside a RelativeLayout and binds it to an
 * EditableListAdapter that switches between a normal and an editable items factory. Edit mode,
 * pending deletions and item data go to the adapter, while reorder history and drag settings go to
 * the list view; the casts of list_ rely on it being the EditableListView built here. After gc
 * both are null and no other method may be called.
 */
package corelib.ui.listview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import corelib.core.Core;
import corelib.core.CoreLog;
import corelib.core.CoreObject;
import corelib.ui.support.UISupport;

import java.util.ArrayList;
import java.util.List;

public class EditableItemsListViewHolder<T> extends AbsViewsHolder {

	private EditableListAdapter<T> adapter_;
	private View footerView_;
	private View headerView_;

	public EditableItemsListViewHolder(Context context,
			ItemsFactory<T> itemsFactory,
			ItemsFactory<T> editableItemsFactory) {
		super();

		// save parameters
		context_ = context;

		// prepare layout_
		layout_ = new RelativeLayout(context_);

		// prepare list
		list_ = new EditableListView<T>(context);

		// Removes background, dividers and edge fading so only the item views show.
		list_.setBackgroundColor(Color.TRANSPARENT);
		list_.setDivider(null);
		list_.setDividerHeight(0);
		list_.setVerticalFadingEdgeEnabled(false);

		// The framework saves view state by id, so the list gets a fixed one when it has none.
		if (list_.getId() == View.NO_ID) {
			list_.setId(0x7F000001);
		}

		layout_.addView(list_, new RelativeLayout.LayoutParams(
				UISupport.MATCH_PARENT,
				UISupport.MATCH_PARENT));

		// The adapter starts with a null list, so no rows show until update is called.
		adapter_ = new EditableListAdapter<T>(null, context, itemsFactory,
				editableItemsFactory, list_);
		list_.setAdapter(adapter_);
	}

	public EditableItemsListViewHolder(Context context,
			ItemsFactory<T> itemsFactory, ItemsFactory<T> editableItemsFactory,
			View footerView, View headerView) {
		super();

		// save parameters
		context_ = context;

		// prepare layout
		layout_ = new RelativeLayout(context_);

		// prepare list
		list_ = new EditableListView<T>(context);

		list_.setBackgroundColor(Color.TRANSPARENT);
		list_.setDivider(null);
		list_.setDividerHeight(0);
		list_.setVerticalFadingEdgeEnabled(false);

		if (list_.getId() == View.NO_ID) {
			list_.setId(0x7F000001);
		}

		layout_.addView(list_, new RelativeLayout.LayoutParams(
				UISupport.MATCH_PARENT,
				UISupport.MATCH_PARENT));

		// add header and footer
		footerView_ = footerView;
		// adapter_ is still null here, so addFooterView and addHeaderView set a null adapter; the
		// setAdapter call below installs the real one.
		if (footerView_ != null) {
			addFooterView(footerView_);
		}
		headerView_ = headerView;
		if (headerView_ != null) {
			addHeaderView(headerView_);
		}

		adapter_ = new EditableListAdapter<T>(null, context, itemsFactory,
				editableItemsFactory, list_);
		list_.setAdapter(adapter_);
	}

	@Override
	public void gc() {
		// Must run first, while list_ and layout_ are still non-null, because the base gc
		// dereferences both.
		super.gc();

		context_ = null;
		layout_ = null;
		if (list_ != null) {
			if (footerView_ != null) {
				list_.removeFooterView(footerView_);
			}
			if (headerView_ != null) {
				list_.removeHeaderView(headerView_);
			}
			((EditableListView<T>) list_).gc();
			list_ = null;
		}
		if (adapter_ != null) {
			adapter_.gc();
			adapter_ = null;
		}
		footerView_ = null;
		headerView_ = null;
	}

	@Override
	public void addFooterView(View view) {
		// Keeps one footer at most: the old one is removed first, and passing null only removes
		// it.
		if (footerView_ != null) {
			list_.removeFooterView(footerView_);
			footerView_ = null;
		}

		footerView_ = view;
		if (footerView_ != null) {
			list_.addFooterView(view);
		}

		// Setting the adapter again lets the list rewrap it with the current header and footer
		// views.
		list_.setAdapter(adapter_);
	}

	@Override
	public void addHeaderView(View view) {
		// Same single-view replacement as addFooterView, applied to the header.
		if (headerView_ != null) {
			list_.removeHeaderView(headerView_);
			headerView_ = null;
		}

		headerView_ = view;
		if (headerView_ != null) {
			list_.addHeaderView(view);
		}

		list_.setAdapter(adapter_);
	}

	/**
	 * Leaves edit state without applying anything: checked rows are forgotten and the list view's
	 * reorder history is reverted and then cleared.
	 */
	public void cancelEdition() {
		adapter_.cancelDeletion();

		// undo last reorder and clear reorder history
		((EditableListView<T>) list_).undoReorder();
		((EditableListView<T>) list_).clearMovements();
	}

	public synchronized void disableEditMode() {
		adapter_.disableEditMode();
	}

	public synchronized void enableEditMode() {
		adapter_.enableEditMode();
	}

	/**
	 * The adapter removes each checked item by equals match, but does not notify the list view, so
	 * call refresh afterwards.
	 */
	public void executeDeletion() {
		adapter_.executeDeletion();

		// clear reorder history
		((EditableListView<T>) list_).clearMovements();
	}

	/**
	 * Returns the adapter's own list, not a copy, so caller changes alter the pending deletions.
	 */
	public synchronized ArrayList<T> getDeleteItemsList() {
		return adapter_.getDeleteItemsList();
	}

	public ListView getListView() {
		return list_;
	}

	/**
	 * Null until update or restoreSavedContext gives the adapter a list.
	 */
	public List<T> getObjectsList() {
		return adapter_.getList();
	}

	public View getView() {
		return layout_;
	}

	public synchronized boolean isEditMode() {
		return adapter_.isEditMode();
	}

	/**
	 * Needed after update, executeDeletion or restoreSavedContext, since none of them notify the
	 * list view.
	 */
	public void refresh() {
		adapter_.notifyDataSetChanged();
	}

	@Override
	public void removeViewAt(int index) {
		Core.methodNotYetImplemented();
	}

	public void setEditScrollSpeed(int editScrollSpeed) {
		((EditableListView<T>) list_).setEditScrollSpeed(editScrollSpeed);
	}

	/**
	 * Stores the reference without copying or redrawing.
	 */
	public void update(List<T> objectsList) {

		CoreLog.i("");

		adapter_.setList(objectsList);
	}

	public void setRemoveListener(RemoveListener removeListener) {
		((EditableListView<T>) list_).setRemoveListener(removeListener);
	}

	/**
	 * Counts rows checked for deletion, not the ListView selection.
	 */
	public int getSelectedItemCount() {
		return adapter_.getDeleteItemsList().size();
	}

	public void setEditableItemsFactory(ItemsFactory<T> editableItemsFactory) {
		adapter_.setEditableItemsFactory(editableItemsFactory);
	}

	public void setItemsFactory(ItemsFactory<T> itemsFactory) {
		adapter_.setItemsFactory(itemsFactory);
	}

	public ItemsFactory<T> getEditableItemsFactory() {
		return adapter_.getEditableItemsFactory();
	}

	public ItemsFactory<T> getItemsFactory() {
		return adapter_.getItemsFactory();
	}

	/**
	 * The adapter part holds copies of its item list and pending deletions, taken at this moment.
	 */
	public Object getSaveContext() {
		EditableListViewContext savedContext = new EditableListViewContext();

		savedContext.editableListViewContext = ((EditableListView<T>) list_)
				.getSaveContext();
		savedContext.editableListAdapterContext = adapter_.getSaveContext();

		return savedContext;
	}

	/**
	 * A wrong type is caught and logged rather than thrown. The adapter appends saved items to
	 * whatever it already holds, so restore before calling update.
	 */
	public void restoreSavedContext(Object savedContext) {
		CoreObject.mustNotBeNull(savedContext);

		try {
			EditableListViewContext context = (EditableListViewContext) savedContext;

			((EditableListView<T>) list_)
					.restoreSavedContext(context.editableListViewContext);
			adapter_.restoreSavedContext(context.editableListAdapterContext);
		} catch (Exception e) {
			CoreLog.printException("", e);
		}
	}

	/**
	 * Opaque pair returned by getSaveContext and cast back by restoreSavedContext.
	 */
	private class EditableListViewContext {
		public Object editableListViewContext;
		public Object editableListAdapterContext;
	}
}
