/*
 * Top-level "by country" catalogue: it shows the list of continents from
 * JPillowManager.getContinents in the inherited categoriesList. A tap opens the chosen continent
 * as a country category sub-section. The progress view is shown when loading starts and hidden in
 * onStop.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import pl.elsatec.newradio.fragments.BaseCategoriesCatalogueFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.country.CountryTools;

public class DiscoverCountryFragment extends BaseCategoriesCatalogueFragment implements MainActivitySelector.DrawerElementsListener
{
	public static DiscoverCountryFragment newInstance()
	{
		return new DiscoverCountryFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The progress view goes up before the request so it covers the whole time the continents
		// are loading.
		displayProgressView(true);
		JPillowManager.getInstance().getContinents(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position indexes categoriesList directly, so the list must be in the same order as
		// the adapter rows.
		mShowSectionListener.showSubSection(CountryTools.createCountryCategory(categoriesList.get(position)));
	}

	@Override
	public void onStop()
	{
		// Hidden before the base onStop so no spinner remains if loading was still under way.
		displayProgressView(false);
		super.onStop();
	}

	@Override
	public DrawerElement getDrawerElement()
	{
		return DrawerElement.BY_COUNTRY;
	}

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_country_by_country);
    }
}
