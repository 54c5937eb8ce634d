/*
 * Shows the user's favorite radio stations so that one can be picked for the alarm held in mModel.
 * While resumed, it listens to FavoritesManager for the favorites list and for add or delete
 * results. A received list replaces the contents of mediaList and the adapter is notified, while
 * add or delete results start a new fetch. Picking a station by row or cover writes its permalink
 * and name into mModel, reschedules the alarm and goes back. mModel is set by newInstance and
 * carried across recreation through the saved state.
 */
package pl.elsatec.newradio.fragments.alarm;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.alarm.AlarmManagerController;
import pl.elsatec.newradio.databases.playing.AlarmModel;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.WorldUtils;
import pl.elsatec.newradio.views.SquareImageView;

public class AlarmFavoriteListFragment extends AlarmFragment<JPillowItemsAdapter> implements JPillowListener, View.OnClickListener, SquareImageView.CoverClickListener, MainActivitySelector.TitledElementListner {
	/**
	 * The adapter is built on this very list, so it is changed in place (clear and addAll) rather
	 * than reassigned.
	 */
	private List<JPillowObject> mediaList;
	private FavoritesManager favoritesManager;
	/**
	 * Set by newInstance; onSaveInstanceState and onCreate carry it across recreation.
	 */
	private AlarmModel mModel;

	public AlarmFavoriteListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView calls createAdapter, which needs the list.
		mediaList = new ArrayList<JPillowObject>();
		favoritesManager = MyApplication.getInstance().getFavoritesManager();
		if (savedInstanceState != null)
			mModel = savedInstanceState.getParcelable(MODEL);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(MODEL, mModel);
	}

	@Override
	public int getAlarmFragmentNameResource() {
		return R.string.alarm_fragment_list_of_favorite;
	}

	@Override
	protected JPillowItemsAdapter createAdapter(FragmentActivity activity) {
		// This fragment is passed as both the row click listener and the cover click listener.
		return new JPillowItemsAdapter(getActivity(), mediaList, this, null, JPillowItemsAdapter.CallBackAction.ONLY_IMAGE, JPillowItemsAdapter.RowSize.BIG, this, "");
	}

	@Override
	protected void refreshItemList() {
		favoritesManager.getFavoriteRadios(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listens for the favorites list and for add and delete results only while resumed;
		// onPause unregisters.
		favoritesManager.registerListener(this, Tags.FAVORITE_RADIOS, Tags.ADD_FAVORITE, Tags.DELETE_FAVORITE);
		favoritesManager.getFavoriteRadios(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		favoritesManager.unregisterListener(this);
	}

	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
		if (objectsType == Tags.ADD_FAVORITE || objectsType == Tags.DELETE_FAVORITE)
			// add/delete favorite list reload favorites list
			favoritesManager.getFavoriteRadios(false);
		else {
			// get radios
			mediaList.clear();
			// An empty result leaves the list empty.
			mediaList.addAll(objects);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {
		// Only add or delete failures are shown. An HTTP 408 response code (HTTP_CLIENT_TIMEOUT)
		// gets the no-connection text, and any other code gets the generic text; errors while
		// fetching the list are ignored.
		if (objectsType == Tags.DELETE_FAVORITE || objectsType == Tags.ADD_FAVORITE) {
			String message;
			if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
				message = getString(R.string.error_updating_fav_no_connection);
			else
				message = getString(R.string.error_updating_favorite);
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Always reports running, with no check of lifecycle state.
	 */
	@Override public boolean isRunning() {
		return true;
	}

	/**
	 * Expects the clicked view's tag to be an Integer index into mediaList; it is unboxed to int
	 * to pick the station.
	 */
	@Override
	public void onClick(View v) {
		// one click on list view with favorites
		clickedRadioStation(mediaList.get((int) v.getTag()));
	}

	@Override
	public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
		// Delegates to the list overload, which ignores the list and only uses the clicked item.
		onCoverClick(mediaItem, mediaList);
	}

	@Override
	public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> list) {
		clickedRadioStation(mediaItem);
	}

	public void clickedRadioStation(JPillowObject mediaItem) {
		// Requires mModel, from newInstance or restored state; the station is written into the
		// alarm before it is rescheduled.
		mModel.setPermLink(mediaItem.getPermalink());
		mModel.setRadioName(mediaItem.getName());
		AlarmManagerController.setAlarm(mModel, getActivity());
		// Leaves through the activity's back handling once the alarm is saved.
		getActivity().onBackPressed();
	}

	public static AlarmFavoriteListFragment newInstance(AlarmModel model) {
		AlarmFavoriteListFragment fragment = new AlarmFavoriteListFragment();
		// Set directly on the new instance; onSaveInstanceState is what keeps it across
		// recreation.
		fragment.mModel = model;
		return fragment;
	}

	@Override
	public String getElementTitleResources() {
		return WorldUtils.changeCapTheFirstLetter(getString(R.string.alarm_fragment_list_of_favorite));
	}
	@Override
	public String geAnalyticsTag() {
		return getString(R.string.screen_alarm_choice_favorite);
	}
}
