package corelib.ui.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import corelib.core.CoreLog;
import corelib.core.CoreObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that displays a list of items. When the edit mode is enabled
 * then an alternative view is shown for each item that has a delete button at
 * the front of the list and a reorder handle at the back of the list
 */
public class EditableListAdapter<T> extends CustomListAdapter<T> {

	protected ItemsFactory<T> editableItemsFactory_;
	protected ArrayList<T> deleteItemsList_;
	protected EditableListView<T> listView_;
	private boolean editMode_;

	public EditableListAdapter(List<T> list, Context context,
			ItemsFactory<T> itemsFactory,
			ItemsFactory<T> editableItemsFactory, final ListView listView) {
		super(list, context, itemsFactory);

		editableItemsFactory_ = editableItemsFactory;

		listView_ = (EditableListView<T>) listView;
		deleteItemsList_ = new ArrayList<T>();

		// A new adapter always starts out of edit mode.
		disableEditMode();
	}

	public void cancelDeletion() {
		deleteItemsList_.clear();
	}

	public synchronized void disableEditMode() {
		editMode_ = false;
	}

	public synchronized void enableEditMode() {
		editMode_ = true;
	}

	public void executeDeletion() {
		for (T itemToDelete : deleteItemsList_) {
			// list_ must be set. Each entry removes the first equal element, so a duplicate is
			// removed once per time it was marked.
			list_.remove(itemToDelete);
		}
		deleteItemsList_.clear();
	}

	@Override
	public void gc() {
		super.gc();

		if (editableItemsFactory_ != null) {
			editableItemsFactory_.gc();
			editableItemsFactory_ = null;
		}
		listView_ = null;
		if (deleteItemsList_ != null) {
			deleteItemsList_.clear();
			deleteItemsList_ = null;
		}
	}

	public synchronized ArrayList<T> getDeleteItemsList() {
		return deleteItemsList_;
	}

	public ItemsFactory<T> getEditableItemsFactory() {
		return editableItemsFactory_;
	}

	public Object getSaveContext() {
		EditableListAdapterContext context = new EditableListAdapterContext();

		context.deleteItemsList = new ArrayList<T>();
		// Both lists are copied, so later edits do not change the saved state.
		context.deleteItemsList.addAll(deleteItemsList_);

		context.editMode = editMode_;

		if (list_ != null) {
			context.list = new ArrayList<T>();
			context.list.addAll(list_);
		}

		return context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// if not in edit mode use original getView method
		if (!isEditMode()) {

			// call super method
			convertView = super.getView(position, convertView, parent);

			// if success return view
			if (convertView != null) {
				return convertView;
			}
		}

		// if in edit mode or could not get view from original method
		// verify if it is possible to get the view
		if (editableItemsFactory_ == null) {
			// Without an editable factory there is no view to return.
			return null;
		}

		// if possible reuse item
		if (convertView != null) {
			convertView = editableItemsFactory_.getUpdatedViewFromObject(
					convertView, getList().get(position));
		}

		// if null create new item
		if (convertView == null) {
			convertView = editableItemsFactory_.getNewItemViewFromObject(
					context_, getList().get(position), inflater_);
		}

		// if item view is in edition mode
		if (CoreObject.mustBeKindOfClass(convertView,
				EditableItemView.class, true)) {

			// update view checked property in case it is being reused
			@SuppressWarnings("unchecked")
			EditableItemView<T> editableItemView = (EditableItemView<T>) convertView;

			// Recycled views keep their old checkbox state, so it is reset from the delete list.
			editableItemView
					.setDeleteClickAreaChecked(deleteItemsList_.contains(getList()
							.get(position)));

			// allow the list item's state pane to be used as the draggable
			// touch area
			View dragTouchArea = editableItemView.getDragTouchArea();
			if (dragTouchArea != null) {
				// The listener is replaced on every bind. Returning false lets the touch continue
				// to the list, which then handles the drag.
				dragTouchArea.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public synchronized boolean onTouch(View v, MotionEvent ev) {
						if (ev.getAction() == MotionEvent.ACTION_DOWN) {
							listView_.onDraggableTouchArea();
						}

						return false;
					}
				});
			}

			// set the touch listener for the delete clickable area
			final CheckBox deleteClickArea = editableItemView
					.getDeleteClickArea();

			if (deleteClickArea != null) {
				// The position is captured at bind time; rebinding a recycled view replaces the
				// listener with the new position.
				deleteClickArea.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// if unchecked then remove item from delete items list
						if (!deleteClickArea.isChecked()) {
							// Unchecking removes one equal element, and the list is told the new
							// count of marked items.
							deleteItemsList_.remove(getList()
									.get(position));
							listView_.onUnRemove(position,
									deleteItemsList_.size());
						} else {
							// else it is checked add item to delete items list
							deleteItemsList_.add(getList()
									.get(position));
							listView_.onRemove(position,
									deleteItemsList_.size());
						}
					}
				});
			}
		}

		return convertView;
	}

	public synchronized boolean isEditMode() {
		return editMode_;
	}

	/**
	 * finalPosition indexes the list after removal: [A,B,C] moved 0 to 2 gives [B,C,A].
	 */
	public void moveItem(int initPosition, int finalPosition) {
		if (initPosition != finalPosition) {
			T movedObject = list_.remove(initPosition);
			list_.add(finalPosition, movedObject);
		}
	}

	public void restoreSavedContext(Object savedContext) {
		CoreObject.mustNotBeNull(savedContext);

		try {
			EditableListAdapterContext context = (EditableListAdapterContext) savedContext;

			editMode_ = context.editMode;

			if (context.deleteItemsList != null) {
				// Restored items are appended to the current lists, not substituted for them.
				deleteItemsList_.addAll(context.deleteItemsList);
			}

			if (context.list != null) {
				if (list_ == null) {
					list_ = new ArrayList<T>();
				}

				list_.addAll(context.list);
			}
		} catch (Exception e) {
			CoreLog.printException("", e);
		}
	}

	public void setEditableItemsFactory(ItemsFactory<T> editableItemsFactory) {
		editableItemsFactory_ = editableItemsFactory;
	}

	private class EditableListAdapterContext {
		public List<T> list;
		public ArrayList<T> deleteItemsList;
		public boolean editMode;
	}
}
