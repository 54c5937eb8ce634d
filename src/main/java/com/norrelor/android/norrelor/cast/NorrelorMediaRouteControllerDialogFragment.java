/*
 * Replaces the dialog shown for a connected cast route: creating it reports the same cast-icon
 * analytics event as the chooser, then returns a VLCMediaRouteControllerDialog styled with
 * MediaRouterCustom.
 */
package com.norrelor.android.norrelor.cast;

import android.content.Context;
import android.os.Bundle;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.appcompat.app.VLCMediaRouteControllerDialog;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

public class NorrelorMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {

    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {

        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_cast_icon, context));

        // The declared return type is the base controller dialog, so the subclass is accepted
        // wherever the fragment expects one.
        return new VLCMediaRouteControllerDialog(context, R.style.MediaRouterCustom);
    }

}
