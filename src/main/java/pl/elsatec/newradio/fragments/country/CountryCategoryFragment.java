/*
 * Shows the stations, podcasts and subcategories inside one country category, loaded page by page
 * from JPillowManager into the inherited mediaList. The category comes from newInstance and is
 * also written to the saved state as JSON, so it survives recreation. onActivityCreated fetches
 * the first page and getNextPageOfSearchResults fetches later ones. Each received page is merged
 * and the whole list is re-sorted. A click on a subcategory opens it as a new sub-section; any
 * other item starts playback and reports an analytics event naming this category.
 */
package pl.elsatec.newradio.fragments.country;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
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

public class CountryCategoryFragment extends BaseMediaListFragment implements MainActivitySelector.TitledElementListner
{
    private static final String TAG = Debug.getClassTag(CountryCategoryFragment.class);

	private static final String STATE_CATALOG = "state_catalog";

	/**
	 * Category being browsed; its permalink drives every page request and analytics string, and
	 * its name is the screen title.
	 */
	private Category mCategory;

	public static CountryCategoryFragment newInstance(Category category)
	{
		CountryCategoryFragment fragment = new CountryCategoryFragment();
		// Set directly rather than through arguments, so after the system recreates the fragment
		// it is only refilled from the saved state in onCreate.
		fragment.mCategory = category;

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
		{
			// A bad or missing saved JSON string is only printed; mCategory then keeps whatever
			// value it had before.
			try
			{
				readState(savedInstanceState);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void readState(Bundle savedInstanceState) throws Exception
	{
		// Rebuilds the category from the JSON text written by onSaveInstanceState under the same
		// key.
		mCategory = new Category(savedInstanceState.getString(STATE_CATALOG));
	}

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Stores the category as JSON text, because a Bundle here holds it as a plain string.
        outState.putString(STATE_CATALOG, mCategory.getJsonObject().toString());
    }
	@Override
    protected void listViewItemClicked(View v)
    {
        super.listViewItemClicked(v);
        // Each row's view tag holds its index in mediaList, which maps the clicked view back to
        // its object.
        JPillowObject clickedObject = mediaList.get( (Integer) v.getTag());
        if(clickedObject instanceof Category)
        {
        // A nested category is not playable, so it opens as a deeper country sub-section instead.
        mShowSectionListener.showSubSection(CountryTools.createCountryCategory((Category) clickedObject));
        }
        else
        {
            // Playback gets the whole list, not just the item, and the cover highlight is
            // refreshed afterwards.
            onCoverClick(clickedObject, mediaList);
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_play_country,
                    mCategory.getPermalink()), getActivity()));
            refreshCoversSelection(mediaListView);
        }
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Fetches only when the list is empty, so a view rebuilt over a kept list does not load
		// page one again. The page counter is pre-incremented, so each request asks for the page
		// after the last one requested.
		if (mediaList.size() == 0)
		{
			JPillowManager.getInstance().getSubCategoryOfContinents(this, mCategory.getPermalink(), ++currentResultsPageNo);
		}
	}

	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objectsList, boolean isLastPage)
	{
        super.onObjectsListReceived(objectsType, objectsList, isLastPage);
        // Sorting the whole list after each page means items from a later page can land between
        // earlier ones.
        Collections.sort(mediaList);
	}

	@Override
	protected void getNextPageOfSearchResults()
	{
		super.getNextPageOfSearchResults();

		 JPillowManager.getInstance().getSubCategoryOfContinents(this, mCategory.getPermalink(), ++currentResultsPageNo);
	}

	@Override
	public void onObjectsListError(Tags objectsType, int errorCode) {
        // Errors are only logged, as the numeric code.
        Log.e(TAG, ""+errorCode);
    }

    @Override
    protected void showPopupMenu(View v)
    {
        JPillowObject clickedObject = null;
        try
        {
            clickedObject = this.getClickedMedium();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            e.printStackTrace();
            return;
        }
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.setOnMenuItemClickListener(this);
        // Items of type "podcast" get the podcast menu; every other type gets the radio menu. This
        // fragment handles both menus' clicks.
        if (clickedObject.getType().equals("podcast"))
        {
            popup.inflate(R.menu.podcastlist_item_popup_menu);
        }
        else
        {
            popup.inflate(R.menu.radiolist_item_popup_menu);
        }
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        boolean isConsumed = true;

        switch (item.getItemId())
        {
            case R.id.action_show_chapters:
                showChosenPodcastChapters();
                break;

            case R.id.action_show_similar:
                showSimilarMedia();
                break;

            case R.id.action_show_schedule:
                showChosenStationSchedule();
                break;

            case R.id.action_show_podcasts:
                showChosenStationPodcasts();
                break;

            default:
                // Unknown ids return false, so the menu item is not consumed.
                isConsumed = false;
                break;
        }

        return isConsumed;
    }
    @Override
    public String getElementTitleResources() {
        return mCategory.getName();
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_country_catalog, mCategory.getPermalink());
    }
}
