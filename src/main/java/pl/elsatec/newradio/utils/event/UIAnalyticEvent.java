/*
 * An analytics event whose category is read from the UI category string resource.
 */
package pl.elsatec.newradio.utils.event;

import android.content.Context;

import com.norrelor.android.library.R;

public class UIAnalyticEvent extends AnalyticEvent {
    public UIAnalyticEvent(String action, Context context) {
        super(context.getString(R.string.event_category_ui_category), action);
    }
}
