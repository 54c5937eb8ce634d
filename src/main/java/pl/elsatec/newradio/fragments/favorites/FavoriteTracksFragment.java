/*
 * Lists the user's favorite tracks and lets each one be deleted, added to Deezer or Spotify, or
 * opened in the sort screen. Loading and display come from BaseMediaListFragment; this class
 * clears the list and asks the FavoritesManager for tracks on every start, listening for both
 * track lists and delete results. Tapping a row stores its position and opens a popup menu whose
 * choice is handled in onMenuItemClick. A successful delete clears the list and requests the
 * tracks again, while add or delete failures show a toast.
 */
package pl.elsatec.newradio.fragments.favorites;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import java.net.HttpURLConnection;
import java.util.List;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.fragments.BaseMediaListFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.state.StateController;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyApplication;

public class FavoriteTracksFragment extends BaseMediaListFragment implements View.OnLongClickListener {

    private static final String TAG = FavoriteTracksFragment.class.getCanonicalName();

	/**
	 * The host activity when it implements IStateChange; null if it does not or after onDetach.
	 */
	private StateController.IStateChange mAddTrackToExternalPlayer;

	private FavoritesManager favoritesManager;
	
	public static FavoriteTracksFragment newInstance() {
		return new FavoriteTracksFragment();
	}
	
	public FavoriteTracksFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        favoritesManager = MyApplication.getInstance().getFavoritesManager();
    }

    @Override
	protected void initMediaAdapter() {
		mediaAdapter = new JPillowItemsAdapter(getActivity(), mediaList, this, this, JPillowItemsAdapter.CallBackAction.POPUP_MENU, JPillowItemsAdapter.RowSize.BIG, null, "");

	}

	@Override
	protected String getNothingToDisplayText() {
		return getString(R.string.no_favorite_tracks_to_show);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The progress view shows while the list is cleared and the server request is made.
		displayProgressView(true);
		mediaList.clear();
		favoritesManager.registerListener(this, Tags.FAVORITE_TRACKS, Tags.DELETE_FAVORITE);
		favoritesManager.getFavoriteTracksFromServer();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof StateController.IStateChange) {
			mAddTrackToExternalPlayer = (StateController.IStateChange) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mAddTrackToExternalPlayer = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The external player is set up on each resume, but only when the activity can receive its
		// responses; otherwise only an error is logged.
		if(getActivity() instanceof IExternalPlayerResponse) {
			ExternalPlayerController.initialize(getActivity());
			ExternalPlayerController.getInstance().setExternalPlayerResponse((IExternalPlayerResponse) getActivity());
		} else Logs.e(TAG, "Error initializing the external player responsible for adding tracks external music services");
	}

	@Override
	public void onObjectsListReceived(Tags objectsType,	List<? extends JPillowObject> objects, boolean isLastPage) {

		if(objectsType == Tags.DELETE_FAVORITE) {
			// After a delete the list is emptied and tracks are requested again, and the delete
			// result is still passed on to the base class below.
			mediaList.clear();
			favoritesManager.getFavoriteTracks();
		}
		super.onObjectsListReceived(objectsType, objects, isLastPage);
	}

	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {

		// Only add and delete failures are handled here; every other error goes to the base class.
		// For example, 408 gives the no-connection text and 500 the generic update error.
		if(objectsType == Tags.DELETE_FAVORITE || objectsType == Tags.ADD_FAVORITE) {
			displayProgressView(false);
			String message;
			// HTTP_CLIENT_TIMEOUT: request timed out
			if(responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) message = getString(R.string.error_updating_fav_no_connection);
			else message = getString(R.string.error_updating_favorite);
			Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
		} else super.onObjectsListError(objectsType, responseCode);
	}
	
	@Override
	public void onClick(View v) {
        // The row's tag holds its position, which is stored so the menu handler can look up the
        // same item later.
        registerClickedMediumPosition((Integer) v.getTag());
		PopupMenu popup = new PopupMenu(getActivity(), v);
		popup.setOnMenuItemClickListener(this);
		popup.inflate(R.menu.tracklist_favorites_popup_menu);
		popup.show();
    }
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		
		JPillowObject item;
		// If the stored position no longer fits the list, the menu item is reported as not
		// handled.
		try{
			item = getClickedMedium();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		}
		switch (menuItem.getItemId()) {
		case R.id.action_delete:
			deleteChosenTrackFromFavs();
			return true;
		case R.id.action_add_to_deezer:
			// Only items whose type is "bookmark" are cast and sent to the external player; any
			// other item does nothing but still counts as handled.
			if(item.getType().equals("bookmark"))
				mAddTrackToExternalPlayer.changeStateToAddTrackToExternalPlayer(ExternalPlayerController.PLAYER_TYPE_DEEZER, ((Bookmark) item).getTrack());
			return true;
		case R.id.action_add_to_spotify:
			if(item.getType().equals("bookmark"))
				mAddTrackToExternalPlayer.changeStateToAddTrackToExternalPlayer(ExternalPlayerController.PLAYER_TYPE_SPOTIFY, ((Bookmark) item).getTrack());
			return true;
		default:
			break;
		}
		return false;		
	}
	
	
	private void deleteChosenTrackFromFavs() {
        try{
            // The track is deleted by its permalink; a success comes back as DELETE_FAVORITE and
            // triggers the reload above.
            favoritesManager.deleteFavorite(getClickedMedium().getPermalink(), FavoriteTypes.BOOKMARKS);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
	}
	
	
	@Override
	public boolean onLongClick(View v) {
		// A long press on a row opens the reorder screen for bookmarks.
		mShowSectionListener.showSubSection(FavoriteSortFragment.newInstance(FavoriteTypes.BOOKMARKS));
		return true;
	}

    @Override
    public String geAnalyticsTag() { return "";}

}
