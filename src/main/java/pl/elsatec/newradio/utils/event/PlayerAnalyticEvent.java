/*
 * An analytics event whose category is read from the player category string resource.
 */
package pl.elsatec.newradio.utils.event;

import android.content.Context;

import com.norrelor.android.library.R;

public class PlayerAnalyticEvent extends AnalyticEvent {

    public PlayerAnalyticEvent(String action, Context context) {
        super(context.getString(R.string.event_category_player), action);
    }
}
