/*
 * Shows mood categories loaded with JPillowManager.getMoodsCategoriesList. Tapping a mood asks
 * PlayRandomRadioTool for that category's radio stations, with this fragment receiving the answer.
 * Received lists go first to PlayRandomRadioTool.checkIfRandomPlay, and only lists it does not
 * accept reach the base catalogue handling. The progress view is shown for each load and hidden in
 * onStop.
 */
package pl.elsatec.newradio.fragments.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.List;

import pl.elsatec.newradio.fragments.BaseCategoriesCatalogueFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.moods.PlayRandomRadioTool;

public class DiscoverMoodsFragment extends BaseCategoriesCatalogueFragment implements MainActivitySelector.TitledElementListner
{
	private static final String TAG = DiscoverMoodsFragment.class.getCanonicalName();

	public static DiscoverMoodsFragment newInstance()
	{
		return new DiscoverMoodsFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		displayProgressView(true);
		JPillowManager.getInstance().getMoodsCategoriesList(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The progress view stays up while the stations of the chosen mood are fetched.
		displayProgressView(true);
		// The permalink of the tapped category selects the stations. This fragment is passed as
		// the receiver, so the answer comes back through onObjectsListReceived.
		PlayRandomRadioTool.getRadioStationsFromCategory(categoriesList.get(position).getPermalink(), this, getActivity());
	}

	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objectsList, boolean isLastPage)
	{
		// When checkIfRandomPlay returns true the list is not passed on; otherwise it goes to the
		// base handler like the mood categories list.
		if (!PlayRandomRadioTool.checkIfRandomPlay(objectsType, objectsList, getActivity()))
		{
			super.onObjectsListReceived(objectsType, objectsList, isLastPage);
		}
	}

	@Override
	public void onStop()
	{
		// Hidden before the base onStop so no spinner remains if a request is still pending.
		displayProgressView(false);
		super.onStop();
	}

	@Override
	public String getElementTitleResources() {
		return getString(R.string.category_moods);
	}

	@Override
	public String geAnalyticsTag() {
		return getString(R.string.screen_moods);
	}

}
