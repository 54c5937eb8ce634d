/*
 * Lists every country as categories, loaded page by page through JPillowManager.getAllCountry into
 * the inherited mediaList. The first page is requested in onActivityCreated when the list is
 * empty. Later pages come through getNextPageOfSearchResults, and the full list is re-sorted after
 * each page arrives. Clicking a country opens it as a country sub-section; non-category items get
 * only the base click handling. Popup menu clicks are never consumed.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.Collections;
import java.util.List;

import pl.elsatec.newradio.fragments.BaseMediaListFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.country.CountryTools;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class AllCountryFragment extends BaseMediaListFragment implements MainActivitySelector.TitledElementListner
{
    private static final String TAG = Debug.getClassTag(AllCountryFragment.class);

	private static final String STATE_CATALOG = "state_catalog";

	@Override
    protected void listViewItemClicked(View v)
    {
        super.listViewItemClicked(v);
        // The row's view tag is its index in mediaList.
        JPillowObject clickedObject = mediaList.get( (Integer) v.getTag());
        if(clickedObject instanceof Category)
        {
        // The clicked Category is wrapped by CountryTools into the sub-section that is then shown.
        mShowSectionListener.showSubSection(CountryTools.createCountryCategory((Category) clickedObject));
        }
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (mediaList.size() == 0)
		{
			// The page counter is incremented before the call, so each request is for the page
			// after the last one requested.
			JPillowManager.getInstance().getAllCountry(this, ++currentResultsPageNo);
		}
	}

	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objectsList, boolean isLastPage)
	{
        super.onObjectsListReceived(objectsType, objectsList, isLastPage);
        // Re-sorts everything received so far, not just the new page.
        Collections.sort(mediaList);
	}

	@Override
	protected void getNextPageOfSearchResults()
	{
		super.getNextPageOfSearchResults();

		 JPillowManager.getInstance().getAllCountry(this, ++currentResultsPageNo);
	}

	@Override
	public void onObjectsListError(Tags objectsType, int errorCode) {
        Log.e(TAG, ""+errorCode);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false so the menu system keeps handling the item.
        return false;
    }

    @Override
    public String getElementTitleResources() {
        return this.getString(R.string.all_countries);
    }

    @Override
    public String geAnalyticsTag() {
        return this.getString(R.string.screen_country_all);
    }
}
