/*
 * A country variant of the category grid that always opens sorted and uses its own layout. Its
 * analytics events are keyed on the category's permalink, not the element's. Nested categories
 * open in this same class.
 */
package com.norrelor.android.tvleanback.ui;

import android.content.Context;
import android.content.Intent;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;

public class CountryCategoryGridActivity extends CategoryGridActivity {

    public static void start(Context context, Element category) {
        Intent intent = new Intent(context, CountryCategoryGridActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category.toJson());
        intent.putExtra(EXTRA_SORT, true);
        // Country grids always sort, and they set the start extra owned by
        // MoodCategoryGridActivity to false.
        intent.putExtra(MoodCategoryGridActivity.EXTRA_MODE_NEED_START, false);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.country_category_grid_activity;
    }

    @Override
    public String geAnalyticsTag() {
        return "Country activity";
    }

    @Override
    protected boolean sendRapport(Element element, Element category) {
        if(element.getElementType() == ElementType.RADIO) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_bycountry_stationcategory, category.getPermalink()), this));
        }else if(element.getElementType() == ElementType.PODCAST) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_bycountry_podcastcategory, category.getPermalink()), this));
        }else {
            return false;
        }
        return true;
    }

    @Override
    protected void startCategoryActivity(Element element) {
        // This call resolves to this class's own static start, so nested categories also open as
        // sorted country grids.
        start(this, element);
    }
}
