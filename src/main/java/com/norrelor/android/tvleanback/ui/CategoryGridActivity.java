/*
 * Hosts the category grid and turns a clicked grid element into navigation or playback, depending
 * on its ElementType. For playable types it first reports an analytics launch event. The static
 * start helpers open it in one of two ways: from a category Element serialized to JSON plus a sort
 * flag, or from a bare name and permalink. The grid fragment reads those extras back. Subclasses
 * change the layout, the analytics mapping and the way nested categories are opened by overriding
 * getLayoutResource, sendRapport and startCategoryActivity.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.belmelio.www.jpillow.model.Picture;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;

import java.util.List;

public class CategoryGridActivity extends BaseTVActivity implements CategoryGridFragment.OnGridItemSelectedListener, PlayController.OnPlayListener{
    private static final String TAG = CategoryGridActivity.class.getSimpleName();
    public static final String EXTRA_CATEGORY = TAG + "/EXTRA_CATEGORY";
    public static final String EXTRA_NAME = TAG + "/EXTRA_NAME";
    public static final String EXTRA_PERMALINK = TAG + "/EXTRA_PERMALINK";
    public static final String EXTRA_SORT = TAG + "/EXTRA_SORT";
    private PlayController mPlayControl;

    public static void start(Context context, Element category) {
        start(context, category, false);
    }

    public static void start(Context context, Element category, boolean sort) {
        Intent intent = new Intent(context, CategoryGridActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category.toJson());
        intent.putExtra(EXTRA_SORT, sort);
        context.startActivity(intent);
    }

    public static void start(Context context, String name, String permalink) {
        Intent intent = new Intent(context, CategoryGridActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_PERMALINK, permalink);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        // This activity is passed as both the context and the play listener, and getActivity and
        // getTag below return itself and its TAG.
        mPlayControl = new PlayController(this, this);
        getWindow().setBackgroundDrawableResource(R.drawable.grid_bg);
    }

    protected int getLayoutResource() {
        return R.layout.category_grid_activity;
    }

    @Override
    public String geAnalyticsTag() {
        return "Category activity";
    }

    @Override
    public void onGridItemSelected(Element element, Element category, List<Element> data) {
        Log.d(TAG, "onItemClicked " + element);
        if (element.getElementType() == ElementType.RADIO) {
            sendRapport(element, category);
            PlaybackActivity.start(this, element, data, TAG);
        } else if (element.getElementType() == ElementType.CATEGORY) {
            startCategoryActivity(element);
        } else if (element.getElementType() == ElementType.PODCAST) {
            sendRapport(element, category);
            PodcastDetailsActivity.start(this, element);
        } else if (element.getElementType() == ElementType.WALL) {
            sendRapport(element, category);
            mPlayControl.onElementSelected(PlayerControllerData.Builder().setItem(element).build());
        }
    }

    /**
     * Returns true when an event was reported. The category-name checks run before the type check.
     * So a WALL element inside the radio-station category reports the station event with its own
     * permalink, not with the picture's target permalink.
     */
    protected boolean sendRapport(Element element, Element category){
        if(category.getName().equals(getString(R.string.category_radio_station))) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_station_category, element.getPermalink()), this));
        }else if(category.getName().equals(getString(R.string.category_radio_podcast))) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_podcast_categoryr, element.getPermalink()), this));
        }else if (element.getElementType() == ElementType.WALL) {
            try {
                // A WALL element is parsed again from its JSON as a Picture to get the target
                // permalink. Any failure while parsing or reporting is printed and gives false.
                Picture picture = new Picture(element.toJson());
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_station_category, picture.getTargetPermalink()), this));
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }else {
            return false;
        }
        return true;
    }

    /**
     * Nested categories open unsorted, because start(Context, Element) passes false for the sort
     * flag.
     */
    protected void startCategoryActivity(Element element) {
        start(this, element);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
