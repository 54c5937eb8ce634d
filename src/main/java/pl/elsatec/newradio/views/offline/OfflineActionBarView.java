/*
 * Action bar variant for offline mode: it keeps all ActionBarView behaviour and only supplies the
 * offline action bar layout through getActionBarResources.
 */
package pl.elsatec.newradio.views.offline;

import android.content.Context;
import android.util.AttributeSet;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.views.ActionBarView;

public class OfflineActionBarView extends ActionBarView {

    public OfflineActionBarView(Context context) {
        super(context);
    }

    public OfflineActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getActionBarResources() {
        return R.layout.action_bar_main_offline;
    }
}
