/*
 * Lists radio station categories and opens one as a sub-section when tapped. Once the activity is
 * created it shows the progress view and asks the JPillow manager for radio categories, passing
 * itself in. A tap describes the category's media list through VariousMediaListTool, with screen
 * and first-play analytics events built from the permalink and a cache flag, and hands the result
 * to mShowSectionListener. It reports the radio station entry as its drawer element.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belmelio.www.jpillow.model.Category;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.BaseCategoriesCatalogueFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.VariousMediaListTool;

public class DiscoverRadiosFragment extends BaseCategoriesCatalogueFragment implements MainActivitySelector.DrawerElementsListener {
    private static final String TAG = DiscoverRadiosFragment.class.getCanonicalName();

    public static DiscoverRadiosFragment newInstance() {
        return new DiscoverRadiosFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading indication starts before the request is sent.
        displayProgressView(true);
        JPillowManager.getInstance().getRadioCategoriesList(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes categoriesList directly, so adapter order must match the list.
        Category chosenCategory = categoriesList.get(position);
        // For a category with permalink "rock", both the screen event and the play event strings
        // are formatted with "rock", so each category reports separately.
        mShowSectionListener.showSubSection(
                new VariousMediaListTool()
                        .setActivityType(VariousMediaListTool.CATEGORY_ALL)
                        .setCategory(chosenCategory)
                        .setEventOnShow(getString(R.string.screen_radios_category, chosenCategory.getPermalink()))
                        .setEventOnPress(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_play_stationscategory, chosenCategory.getPermalink()), getActivity()))
                        .setIsCacheRequest(true)
                        .build()
        );
    }

    @Override
    public DrawerElement getDrawerElement() {
        return DrawerElement.RADIO_STATION;
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_radio_stations);
    }
}
