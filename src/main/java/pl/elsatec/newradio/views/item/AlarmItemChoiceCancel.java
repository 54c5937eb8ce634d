/*
 * Checkbox row with a cancel button and a network image. Binding keeps the parent's checkbox
 * handling, sends cancel-button clicks with the row position to a listener, and passes the image
 * view to a GraphicAlarmItemSetter. setModelData must run before binding because the setter reads
 * the model as soon as it gets the view.
 */
package pl.elsatec.newradio.views.item;

import android.view.View;
import android.widget.ImageButton;

import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.utils.OnGraphicToPermListener;

public class AlarmItemChoiceCancel extends AlarmItemChoice {
    private OnItemCancelClickListener mItemCancelClickListener;
    private GraphicAlarmItemSetter mGraphicAlarmItemSetter = new GraphicAlarmItemSetter();

    public AlarmItemChoiceCancel(String mainText, String secondaryText, boolean isSelected) {
        super(mainText, secondaryText, isSelected);
    }

    @Override
    protected int getResource() {
        return R.layout.list_item_alarm_check_delete;
    }

    @Override
    public void setViewSpecialValues(View v) {
        // Keeps the checkbox binding from the parent before adding the cancel button and image.
        super.setViewSpecialValues(v);
        ((ImageButton)v.findViewById(R.id.list_item_alarm_cancel))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemCancelClickListener != null) {
                            mItemCancelClickListener.itemCancelClicked(
                                    (Integer) mView.getTag(),
                                    AlarmItemChoiceCancel.this);
                        }
                    }
                });
        // Starts the image lookup or load for this bind; the setter needs the model from
        // setModelData by now.
        mGraphicAlarmItemSetter.setNetworkImage((JPillowNetworkImageView) v.findViewById(R.id.list_item_alarm_graphic));
    }

    public void setModelData(AlarmModel model, OnGraphicToPermListener listener) {
        mGraphicAlarmItemSetter.setModelData(model, listener);
    }

    public void setOnItemCancelClickListener(OnItemCancelClickListener listener) {
        mItemCancelClickListener = listener;
    }

    public interface OnItemCancelClickListener {

        void itemCancelClicked(int position, AlarmItemChoiceCancel item);
    }
}
