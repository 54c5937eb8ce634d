/*
 * Base for alarm list rows: a subclass supplies the layout id and its own extra bindings, while
 * this class inflates the row, fills two texts and passes row clicks to a listener. Callers
 * inflate with createView, then bind with setViewData, which ends by calling setViewSpecialValues.
 */
package pl.elsatec.newradio.views.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrelor.android.norrelor.R;

public abstract class AlarmItem {
    private final String mMainText;
    private final String mSecondaryText;
    private OnItemClickListner mClickItemListener;
    /**
     * Set by both createView and setViewData; subclasses read its tag as the row position.
     */
    protected View mView;

    protected abstract int getResource();

    public AlarmItem(String mainText, String secondaryText) {
        mMainText = mainText;
        mSecondaryText = secondaryText;
    }

    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        mView = inflater.inflate(getResource(), viewGroup, false);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickItemListener != null) {
                    // The caller must have set an Integer tag on the row; with no tag, unboxing to
                    // the int parameter throws.
                    mClickItemListener.onItemClick((Integer) view.getTag(), AlarmItem.this);
                }
            }
        });
        return mView;
    }

    public void setViewData(View v) {
        this.mView = v;
        ((TextView)v.findViewById(R.id.list_item_alarm_main_text)).setText(mMainText);
        ((TextView)v.findViewById(R.id.list_item_alarm_second_text)).setText(mSecondaryText);
        // A null secondary text hides its TextView, and nothing here makes it visible again, so a
        // view bound later with non-null text stays hidden.
        if (mSecondaryText == null) {
            v.findViewById(R.id.list_item_alarm_second_text).setVisibility(View.GONE);
        }
        setViewSpecialValues(v);
    }

    public abstract void setViewSpecialValues(View v);

    public void setOnItemClickListener(OnItemClickListner listener) {
        mClickItemListener = listener;
    }



    public interface OnItemClickListner {
        void onItemClick(int position, AlarmItem item);
    }
}
