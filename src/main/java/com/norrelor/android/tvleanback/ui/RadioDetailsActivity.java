/*
 * Hosts the radio details layout and serves the radio list to its fragment through
 * RadioListStorage. start passes the chosen radio as a JSON extra and keeps the list in a static
 * field, which getRadioList returns to whichever instance asks.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;

import java.util.List;

public class RadioDetailsActivity extends BaseTVActivity implements RadioDetailsFragment.RadioListStorage {
    private static final String TAG = RadioDetailsActivity.class.getSimpleName();

    public static final String SHARED_ELEMENT_NAME = "hero";
    public static final String NOTIFICATION_ID = "NotificationId";

    /**
     * Static, so it is shared by all instances; the latest call to start sets it, and it is null
     * until then.
     */
    private static List<Element> sElements;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radio_details_activity);
    }

    @Override
    public boolean onSearchRequested() {
        return true;
    }

    public static void start(Context context, Element radio, List<Element> elements) {
        Intent intent = new Intent(context, RadioDetailsActivity.class);
        // The radio travels as JSON, while the list goes through sElements.
        intent.putExtra(PlaybackActivity.EXTRA_RADIO, radio.toJson());
        sElements = elements;
        context.startActivity(intent);
    }

    @Override
    public List<Element> getRadioList() {
        return sElements;
    }

    @Override
    public String geAnalyticsTag() {
        return "Radio details activity";
    }

}
