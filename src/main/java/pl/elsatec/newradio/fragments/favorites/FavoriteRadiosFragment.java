/*
 * Lists the user's favorite radio stations from the application-wide FavoritesManager, with a
 * footer that opens radio search and a long press that opens the sort screen. onResume registers
 * for FAVORITE_RADIOS, ADD_FAVORITE and DELETE_FAVORITE results, then either reloads all favorites
 * from the server when their order has changed or asks the manager for the radios, passing whether
 * this is the first resume after creation without saved state. Add and delete results trigger
 * another radio request, while list results replace mediaList and reveal the footer. Row clicks
 * play the station, and the popup menu shows podcasts, similar media, the schedule, the website or
 * deletes the station, all acting on the clicked medium the base class tracks.
 */
package pl.elsatec.newradio.fragments.favorites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Radio;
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

public class FavoriteRadiosFragment extends BaseMediaListFragment implements View.OnLongClickListener {

    private static final String TAG = FavoriteRadiosFragment.class.getCanonicalName();

    /**
     * Kept as a field because onObjectsListReceived makes it visible once data arrives.
     */
    private View addRadiosFooterView;

    private FavoritesManager favoritesManager;

    /**
     * True only when onCreate ran with no saved state; onResume clears it after its first use, so
     * later resumes neither show the progress view nor pass true.
     */
    private boolean isCreatingFragmentFromScratch;

    public static FavoriteRadiosFragment newInstance() {
        return new FavoriteRadiosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favoritesManager = MyApplication.getInstance().getFavoritesManager();
        isCreatingFragmentFromScratch = savedInstanceState == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites_list, container, false);

        initViews(rootView);

        return rootView;
    }

    @Override
    protected void addFooterViews() {
        mediaListView.addFooterView(getAddRadioView());
    }

    private View getAddRadioView() {
        // Inflated without a parent because it is added as a list footer.
        addRadiosFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_add_new_medium, null);
        ((TextView) addRadiosFooterView.findViewById(R.id.tv_add_medium)).setText(getString(R.string.tv_find_radio));
        addRadiosFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSearchFragment();
            }
        });
        // Hidden until the first radios list arrives, so the search row does not appear under an
        // empty, still-loading list.
        addRadiosFooterView.setVisibility(View.INVISIBLE);
        return addRadiosFooterView;
    }

    private void goToSearchFragment() {
        mMenuSelectListener.showSearch(SearchType.RADIOS);
    }

    @Override
    protected void initMediaAdapter() {
        mediaAdapter = new JPillowItemsAdapter(getActivity(), mediaList, this, this,
                JPillowItemsAdapter.CallBackAction.POPUP_MENU, JPillowItemsAdapter.RowSize.BIG, this, "");
    }

    @Override
    protected String getNothingToDisplayText() {
        return getString(R.string.no_favorite_radios_to_show);
    }

    @Override
    public void onResume() {
        super.onResume();

        favoritesManager.registerListener(this, Tags.FAVORITE_RADIOS, Tags.ADD_FAVORITE, Tags.DELETE_FAVORITE);

        // A changed order forces a full server reload of podcasts and radios, the same call the
        // podcasts fragment makes.
        if (favoritesManager.isFavoritesOrderChanged()) {
            displayProgressView(true);
            favoritesManager.getFavoritePodcastsAndRadiosFromServer(false);

        } else {
            // The progress view appears only on the first resume; later resumes refresh without
            // covering the list.
            if (isCreatingFragmentFromScratch) {
                displayProgressView(true);
            }

            favoritesManager.getFavoriteRadios(isCreatingFragmentFromScratch);
        }

        // Reset after either branch, so even a resume that took the server-reload path counts as
        // the first one.
        isCreatingFragmentFromScratch = false;
    }

    @Override
    public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
        super.onCoverClick(mediaItem, clickedCover);
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_favorite_stations, getActivity()));
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        if (objectsType == Tags.ADD_FAVORITE || objectsType == Tags.DELETE_FAVORITE) {
            // After an add or delete completes the radios are requested again with false, so the
            // list follows the manager's state.
            favoritesManager.getFavoriteRadios(false);

        } else {
            // Cleared before the base handling so the received list replaces the old rows instead
            // of adding to them.
            mediaList.clear();
            super.onObjectsListReceived(objectsType, objects, isLastPage);
            // Revealed after every list result; it stays visible from then on because nothing
            // hides it again.
            addRadiosFooterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {
        if (objectsType == Tags.DELETE_FAVORITE || objectsType == Tags.ADD_FAVORITE) {
            displayProgressView(false);
            String message;
            // Response code 408 (HTTP_CLIENT_TIMEOUT) selects the no-connection message; any other
            // code gets the generic update error.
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
    protected void listViewItemClicked(View view) {
        // The analytics event is reported before playback starts for the clicked station.
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_favorite_stations, getActivity()));
        playChosenMedium();
    }

    @Override
    protected void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.radiolist_favorites_popup_menu);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_show_podcasts :
                showChosenStationPodcasts();
                return true;

            case R.id.action_show_similar :
                showSimilarMedia();
                return true;

            case R.id.action_show_schedule :
                showChosenStationSchedule();
                return true;

            case R.id.action_show_website :
                showChosenStationWebsite();
                return true;

            case R.id.action_delete :
                deleteChosenStationFromFavs();
                return true;

        }
        // Unknown menu items are reported as not handled.
        return false;
    }

    private void deleteChosenStationFromFavs() {
        try {
            // An index out of range while looking up the clicked station skips the delete and only
            // prints the stack trace.
            favoritesManager.deleteFavorite(getClickedMedium().getPermalink(), FavoriteTypes.RADIOS);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private void showChosenStationWebsite() {
        Uri webpage;
        try {
            // The clicked medium is cast to Radio for its web address; a null address or a stale
            // position ends in the no-website toast and an early return.
            webpage = Uri.parse(((Radio) getClickedMedium()).getWeb());
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            Toast.makeText(getActivity(), getString(R.string.error_no_website), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // When no installed app can handle ACTION_VIEW for this address, nothing happens, since
        // startActivity would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // A long press opens the sort screen for radio favorites and consumes the event.
        mShowSectionListener.showSubSection(FavoriteSortFragment.newInstance(FavoriteTypes.RADIOS));
        return true;
    }

    @Override
    public String geAnalyticsTag() {
        return "";
    }
}
