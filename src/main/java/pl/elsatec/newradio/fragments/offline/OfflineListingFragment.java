/*
 * The listing is rebuilt on each onStart from PlayingDAO.getAllPodcasts into the same list
 * instance the adapter holds, and a placeholder replaces the list view when it is empty. If the
 * DAO throws, an error toast is shown and the activity is finished. A button asks the activity to
 * go to favourites. The host must implement GoToFavoritesListener and ShowSectionListener, and
 * this screen reports itself as the first screen when the app is in offline mode.
 */
package pl.elsatec.newradio.fragments.offline;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.SquareImageView;
import pl.zalbeno.musicplayer.diagnostic.Debug;

/**
 * Lists the podcasts that have downloaded chapters.
 * Clicking a podcast opens its offline chapters.
 */
public class OfflineListingFragment extends NorrelorScreenFragment implements
    SquareImageView.CoverClickListener, MainActivitySelector.MainDrawerElementsListener {

  private ListView podcastsListView;
  private JPillowItemsAdapter podcastsAdapter;
  /**
   * The adapter receives this exact instance in initView, so it must be cleared and refilled in
   * place, never reassigned.
   */
  private List<JPillowObject> podcastsList;
  /**
   * Resolved on first use in displayNothingToShowView and kept after that.
   */
  private View nothingToDisplayView;
  private BaseSubSectionFragment.ShowSectionListener mShowSectionListener;

  /**
   * listener for the activity to open the favorites
   */
  private GoToFavoritesListener mGoToFavoritesListener;
  private Button mFavoriteButton;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mGoToFavoritesListener = (GoToFavoritesListener) activity;
    mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mGoToFavoritesListener = null;
    mShowSectionListener = null;
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_offline_listing, container, false);
    // Created before initView because the adapter is built with a reference to it.
    podcastsList = new ArrayList<>();
    initView(view);
    return view;
  }

  /**
   * Sets up the podcast list and the go-to-favorites button.
   *
   * @param container view do we work on
   */
  private void initView(final View container) {
    podcastsListView = container.findViewById(R.id.lv_podcasts);

    podcastsAdapter = new JPillowItemsAdapter(
        getActivity(), podcastsList, null, null, JPillowItemsAdapter.CallBackAction.OPEN_NEXT, JPillowItemsAdapter.RowSize.BIG_OFFLINE,
        this, "");

    podcastsListView.setAdapter(podcastsAdapter);
    podcastsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        displayChaptersForPodcastAt(position);
      }
    });

    mFavoriteButton = container.findViewById(R.id.fragment_offline_listing_go_to_fav_button);
    mFavoriteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mGoToFavoritesListener.onGoToFavorites();
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
    getPodcasts();
    podcastsAdapter.notifyDataSetChanged();
    // The placeholder is toggled only after the list has been refilled, so its emptiness reflects
    // the current data.
    displayNothingToShowView(podcastsList.isEmpty());
  }

  private static final String TAG = Debug.getClassTag(OfflineListingFragment.class);

  private void displayNothingToShowView(boolean displayNothingToShowView) {
    // The placeholder is chosen once, from the offline-mode flag at that moment. Because the field
    // is kept, later changes to the flag do not switch it.
    if (null == nothingToDisplayView) {
      if (MyPref.getInstance().isInOfflineMode()) {
        nothingToDisplayView = getView().findViewById(R.id.tv_nothing_to_display_offline);
      } else {
        nothingToDisplayView = getView().findViewById(R.id.tv_nothing_to_display_online);
      }
    }

    if (displayNothingToShowView) {
      // When the list is empty the placeholder is passed first, and otherwise the list view is
      // passed first.
      ViewAnimator.getInstance().switchViews(nothingToDisplayView, podcastsListView);
    } else {
      ViewAnimator.getInstance().switchViews(podcastsListView, nothingToDisplayView);
    }
  }

  private void getPodcasts() {
    // It starts as an empty array, so if the DAO call throws, the list below is just cleared.
    // Execution carries on after finish() is requested.
    SparseArray<JPillowObject> podcasts = new SparseArray<>();
    try {
      podcasts = PlayingDAO.getInstance().getAllPodcasts();
    } catch (Exception e) {
      Logs.e(TAG, "Error getting the list of offline podcasts");
      Toast.makeText(getActivity(), getString(R.string.error_getting_podcasts), Toast.LENGTH_SHORT)
          .show();
      getActivity().finish();
    }

    podcastsList.clear();
    // A null result from the DAO leaves the list empty.
    if (null != podcasts) {
      for (int i = 0; i < podcasts.size(); i++) {
        // Items are taken by index, which for a SparseArray follows ascending key order.
        podcastsList.add(podcasts.valueAt(i));
      }
    }
  }

  private void displayChaptersForPodcastAt(int position) {
    // The click position indexes podcastsList directly, because the adapter displays that same
    // list.
    mShowSectionListener.showSubSection(OfflineChaptersFragment.newInstance(podcastsList.get((position))));
  }

  @Override
  public void onCoverClick(final JPillowObject mediaItem, final
  SquareImageView clickedView) {
    // not used. OPEN_NEXT action is configured.
  }

  @Override
  public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> mediaItems) {
  }

  @Override
  public DrawerElement getDrawerElement() {
    return DrawerElement.YOU_OFFLINE_PODCAST;
  }

  @Override
  public String geAnalyticsTag() {
    return getString(R.string.screen_offline);
  }

  @Override
  public boolean shouldBeFirstScreen() {
    // In offline mode this listing is reported as the screen to show first.
    return MyPref.getInstance().isInOfflineMode();
  }

  public interface GoToFavoritesListener {
    void onGoToFavorites();
  }
}
