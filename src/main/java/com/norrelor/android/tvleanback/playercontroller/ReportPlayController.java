/*
 * Decides whether a selection matches a first-stream-launch analytics event, sends it through
 * ReportAnalyticData, and returns whether the selection counts as reported. The category name is
 * compared with localized strings in a fixed order: radio stations, podcasts, music on air, moods,
 * favorites. Only favorites depends on choiceReportForFavorite, which picks the event by element
 * type.
 */
package com.norrelor.android.tvleanback.playercontroller;

import android.content.Context;
import android.content.res.Resources;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.CategoryType;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;

public class ReportPlayController{

    private final Context context;

    public ReportPlayController(Context context){
        this.context = context;
    }

    public boolean sendReportIfNeeded(PlayerControllerData data) {
        // Starts as true, so a null category name, or a known category whose element type does not
        // match, returns true without sending anything. That clears the caller's flag.
        boolean hasReported = true;

        if (data.getNameOfCategory() != null){
            Resources resources = context.getResources();
            Element element = (Element)data.getItem();
            String categoryName = data.getNameOfCategory();
            // For radio stations, only a RADIO element sends the event, and a podcast element here
            // still returns true.
            if (categoryName.equals(resources.getString(R.string.category_radio_station))) {
                if (element.getElementType() == ElementType.RADIO) {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_radiostations, context));
                }
            } else if (categoryName.equals(resources.getString(R.string.category_radio_podcast))) {
                if (element.getElementType() == ElementType.PODCAST) {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_podcast, context));
                }
            } else if (categoryName.equals(resources.getString(R.string.category_music_on_air))) {
                // On-air sends its event whatever the element type is.
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_on_air, context));
            } else if (data.getNameOfCategory().equals(context.getString(CategoryType.MOODS.getResIdName()))) {
                // The moods event text is the format string filled with the element's permalink,
                // so each mood gives a distinct event.
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(context.getResources().getString(R.string.event_media_moods, element.getPermalink()), context));
            } else {
                if (categoryName.equals(resources.getString(R.string.category_favorites))) {
                    hasReported = choiceReportForFavorite(data);
                } else {
                    // Unknown categories return false, so the caller keeps the flag set and tries
                    // again on the next selection.
                    hasReported = false;
                }
            }
        }
        return hasReported;
    }

    /**
     * RADIO and PODCAST favorites send their own events. Any other type returns false, which
     * leaves the report pending.
     */
    private boolean choiceReportForFavorite(PlayerControllerData data){
        boolean hasReported = true;
        Element element = (Element)data.getItem();
        switch (element.getElementType()){
            case RADIO:
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_favorites_station, context));
                break;
            case PODCAST:
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_favorites_podcast, context));
                break;
            default:
                hasReported = false;
        }
        return hasReported;
    }
}
