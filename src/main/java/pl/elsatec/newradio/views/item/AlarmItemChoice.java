/*
 * Checkbox row: binding sets the box from mIsSelected and then listens for changes, storing each
 * new state and reporting it with the row position read from the row view's tag.
 */
package pl.elsatec.newradio.views.item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.norrelor.android.norrelor.R;

public class AlarmItemChoice extends AlarmItem {
    /**
     * Package-visible and updated by the checkbox listener, so isSelected returns the last user
     * change.
     */
    boolean mIsSelected;
    private OnCheckChangeListner mOnCheckChangeListener;

    public AlarmItemChoice(String mainText, String secondaryText, boolean isSelected) {
        super(mainText, secondaryText);
        mIsSelected = isSelected;
    }

    @Override
    protected int getResource() {
        return R.layout.list_item_alarm_check;
    }

    @Override
    public void setViewSpecialValues(View v) {
        ((CheckBox)v.findViewById(R.id.list_item_alarm_select)).setChecked(mIsSelected);
        ((CheckBox)v.findViewById(R.id.list_item_alarm_select)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The listener is attached after setChecked, so the initial state does not notify
            // mOnCheckChangeListener.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mIsSelected = isChecked;
                if (mOnCheckChangeListener != null) {
                    // The tag is read from mView, the row root, not from the checkbox, so the
                    // position must sit on the root; a missing tag throws when unboxed to int.
                    mOnCheckChangeListener.checkChangeListner((Integer)mView.getTag(), AlarmItemChoice.this);
                }
            }
        });
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setOnCheckListener(OnCheckChangeListner listener) {
        mOnCheckChangeListener = listener;
    }

    public interface OnCheckChangeListner {
        void checkChangeListner(int position, AlarmItemChoice item);
    }
}
