/*
 * Action row with a network image: it uses the graphic layout and hands image loading to a
 * GraphicAlarmItemSetter. setGraphicUrl must be called before the row is bound, because binding
 * passes the image view to the setter, which reads the model at once.
 */
package pl.elsatec.newradio.views.item;

import android.view.View;

import com.norrelor.android.library.view.JPillowNetworkImageView;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.utils.OnGraphicToPermListener;

public class AlarmItemActionGraphic extends AlarmItemAction {
    private JPillowNetworkImageView mImageView;
    private GraphicAlarmItemSetter mGraphicAlarmItemSetter = new  GraphicAlarmItemSetter();

    public AlarmItemActionGraphic(String mainText, String secondaryText) {
        super(mainText, secondaryText);
    }

    @Override
    protected int getResource() {
        return R.layout.list_item_alarm_action_graphic;
    }

    @Override
    public void setViewSpecialValues(View v) {
        super.setViewSpecialValues(v);
        // Looked up on each bind, so the setter gets the image of the view being bound.
        mImageView = v.findViewById(R.id.list_item_alarm_graphic);
        mGraphicAlarmItemSetter.setNetworkImage(mImageView);

    }

    public void setGraphicUrl(AlarmModel model, OnGraphicToPermListener onGraphicToPermListener) {
        mGraphicAlarmItemSetter.setModelData(model, onGraphicToPermListener);
    }
}
