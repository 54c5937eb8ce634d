/*
 * Replaces the media-route chooser dialog so that creating it first reports an analytics event,
 * then returns a chooser styled with the app's MediaRouterChoiceCustom theme.
 */
package com.norrelor.android.norrelor.cast;

import android.content.Context;
import android.os.Bundle;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

public class NorrelorMediaRouteChooserDialogFragment extends MediaRouteChooserDialogFragment {

    @Override
    public MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle savedInstanceState) {

        // Uses the same event string resource as the controller dialog fragment, so both dialogs
        // report an identical event.
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_cast_icon, context));

        return new MediaRouteChooserDialog(context, R.style.MediaRouterChoiceCustom);
    }
}
