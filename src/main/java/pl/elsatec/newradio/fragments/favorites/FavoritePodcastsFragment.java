/*
 * Lists the user's favorite podcasts held by the application-wide FavoritesManager, with a footer
 * row that opens podcast search and a long press that opens the sort screen. onResume registers
 * this fragment for FAVORITE_PODCASTS, DELETE_FAVORITE and ADD_FAVORITE results and then either
 * reloads everything from the server, when the favorites order has changed, or asks the manager
 * for the podcasts. An add or delete result triggers another podcast request instead of editing
 * the list directly, and a list result replaces mediaList before the base class handles it. Row
 * clicks either open chapters or show a popup menu whose actions use the clicked position
 * registered in onClick.
 */
package pl.elsatec.newradio.fragments.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import java.net.HttpURLConnection;
import java.util.List;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.fragments.BaseMediaListFragment;
import pl.elsatec.newradio.fragments.discover.SearchType;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.views.SquareImageView;

public class FavoritePodcastsFragment extends BaseMediaListFragment implements View.OnLongClickListener {

    private static final String TAG = FavoritePodcastsFragment.class.getCanonicalName();

    private FavoritesManager favoritesManager;

    public static FavoritePodcastsFragment newInstance() {
        return new FavoritePodcastsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken once from the application object, so this fragment and the radios fragment share
        // the same manager.
        favoritesManager = MyApplication.getInstance().getFavoritesManager();
    }

    @Override
    protected void addFooterViews() {
        mediaListView.addFooterView(getAddPodcastView());
    }

    private View getAddPodcastView() {
        // Inflated with no parent because it becomes a list footer; the layout params of the root
        // in the XML are therefore not applied.
        View addPodcastView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_new_medium, null);
        ((TextView) addPodcastView.findViewById(R.id.tv_add_medium)).setText(getString(R.string.tv_find_podcast));
        addPodcastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearchFragment();
            }
        });
        return addPodcastView;
    }

    private void goToSearchFragment() {
        mMenuSelectListener.showSearch(SearchType.PODCAST);
    }

    @Override
    protected void initMediaAdapter() {
        mediaAdapter = new JPillowItemsAdapter(getActivity(), mediaList, this, this,
                JPillowItemsAdapter.CallBackAction.POPUP_MENU, JPillowItemsAdapter.RowSize.BIG, this, "");
    }

    @Override
    protected String getNothingToDisplayText() {
        return getString(R.string.no_favorite_podcasts_to_show);
    }

    @Override
    public void onResume() {
        super.onResume();

        favoritesManager.registerListener(this, Tags.FAVORITE_PODCASTS, Tags.DELETE_FAVORITE, Tags.ADD_FAVORITE);

        // A changed order forces a full reload of both podcasts and radios from the server, with
        // the progress view shown while it runs; otherwise only the podcasts are requested.
        if (favoritesManager.isFavoritesOrderChanged()) {
            displayProgressView(true);
            favoritesManager.getFavoritePodcastsAndRadiosFromServer(false);

        } else {
            favoritesManager.getFavoritePodcasts();
        }
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        if (objectsType == Tags.ADD_FAVORITE || objectsType == Tags.DELETE_FAVORITE) {
            // After an add or delete completes, the podcasts are requested again so the shown list
            // follows the manager's state.
            favoritesManager.getFavoritePodcasts();

        } else {
            // Cleared first so that the delivered list becomes the whole content handed to the
            // base handling, rather than being added to the old rows.
            mediaList.clear();
            super.onObjectsListReceived(objectsType, objects, isLastPage);
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        if (objectsType == Tags.DELETE_FAVORITE || objectsType == Tags.ADD_FAVORITE) {
            displayProgressView(false);
            String message;
            // HttpURLConnection.HTTP_CLIENT_TIMEOUT is 408, which selects the no-connection
            // message; every other response code gets the generic update error.
            if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                message = getString(R.string.error_updating_fav_no_connection);
            } else {
                message = getString(R.string.error_updating_favorite);
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

        } else {
            super.onObjectsListError(objectsType, responseCode);
        }
    }

    @Override
    public void onClick(View view) {
        // The row's tag is read as its Integer position and registered so that the later popup
        // actions act on this row.
        Integer position = (Integer) view.getTag();
        registerClickedMediumPosition(position);

        // A click on the row itself opens the chapters; a click on any other tagged view of the
        // row opens the popup menu instead.
        if (view.getId() == R.id.root_view) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_favorite_podcast, getActivity()));
            showChosenPodcastChapters();

        } else {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            popup.setOnMenuItemClickListener(this);
            popup.inflate(R.menu.podcastlist_favorites_popup_menu);
            popup.show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_show_chapters :
                showChosenPodcastChapters();
                return true;

            case R.id.action_show_similar :
                showSimilarMedia();
                return true;

            case R.id.action_delete :
                deleteChosenPodcastFromFavs();
                return true;

        }
        // Unknown menu items are reported as not handled.
        return false;
    }

    private void deleteChosenPodcastFromFavs() {
        // An index out of range while looking up the clicked podcast skips the delete; only the
        // stack trace is printed.
        try {
            favoritesManager.deleteFavorite(getClickedMedium().getPermalink(), FavoriteTypes.PODCASTS);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
        super.onCoverClick(mediaItem, clickedCover);
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_favorite_podcast, getActivity()));
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press opens the sort screen for podcast favorites and consumes the event.
        mShowSectionListener.showSubSection(FavoriteSortFragment.newInstance(FavoriteTypes.PODCASTS));
        return true;
    }

    @Override
    public String geAnalyticsTag() {
        return "";
    }
}
