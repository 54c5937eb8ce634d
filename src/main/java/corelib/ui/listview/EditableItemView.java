/*
 * Row view for edit mode that carries two optional parts set from outside: a drag handle view and
 * a delete CheckBox. EditableListAdapter reads both to wire drag start and delete toggling.
 */
package corelib.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

/**
 * A normal view that implements the methods required by the Drag and Drop
 * functionality
 */
public abstract class EditableItemView<T> extends ItemView<T> {

	private View dragTouchArea_;
	private CheckBox deleteClickArea_;

	public EditableItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckBox getDeleteClickArea() {
		return deleteClickArea_;
	}

	public View getDragTouchArea() {
		return dragTouchArea_;
	}

	public void setDeleteClickArea(CheckBox deleteClickArea) {
		deleteClickArea_ = deleteClickArea;
	}

	/**
	 * Does nothing while no delete CheckBox is set, so rows without one can still be refreshed.
	 */
	public void setDeleteClickAreaChecked(boolean value) {
		if (deleteClickArea_ != null) {
			deleteClickArea_.setChecked(value);
		}
	}

	public void setDragTouchArea(View dragTouchArea) {
		dragTouchArea_ = dragTouchArea;
	}
}
