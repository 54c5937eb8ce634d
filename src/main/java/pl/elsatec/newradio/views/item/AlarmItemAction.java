/*
 * Plain action row that uses the action layout and adds no bindings beyond the shared texts.
 */
package pl.elsatec.newradio.views.item;

import android.view.View;

import com.norrelor.android.norrelor.R;

public class AlarmItemAction extends AlarmItem {

    public AlarmItemAction(String mainText, String secondaryText) {
        super(mainText, secondaryText);
    }

    @Override
    protected int getResource() {
        return R.layout.list_item_alarm_action;
    }

    @Override
    public void setViewSpecialValues(View v) {

    }
}
