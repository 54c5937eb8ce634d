/*
 * Shows the music category catalogue: once the activity exists it turns on the progress view and
 * asks the JPillow manager for music categories, passing itself in. A tapped category becomes a
 * search URL built from its permalink, which the listener opens as a radio list titled with the
 * category name.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belmelio.www.jpillow.model.Category;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.BaseCategoriesCatalogueFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;

public class DiscoverMusicFragment extends BaseCategoriesCatalogueFragment {
    private static final String TAG = DiscoverMusicFragment.class.getCanonicalName();

    public static DiscoverMusicFragment newInstance() {
        return new DiscoverMusicFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress view is switched on before the request is sent, so the screen shows loading
        // while the categories are requested.
        displayProgressView(true);
        JPillowManager.getInstance().getMusicCategoriesList(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes categoriesList directly, so the list view must show that list in the
        // same order with no extra header rows.
        Category chosenCategory = categoriesList.get(position);
        String searchUrl = URLS.getItemsInCategory(chosenCategory.getPermalink());
        getListener().displayRadiosList(searchUrl, chosenCategory.getName(), 3);
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_music);
    }
}
