/*
 * Builds the home screen out of six horizontal rows (favourites, recommended, podcasts, on-air
 * trends, continents, moods) and a carousel, and fills them with data fetched on every start.
 * onStart asks JPillowManager and favoritesManager for each row's data, and the replies come back
 * through onObjectsListReceived keyed by Tags, which routes each list to its row and hides that
 * row's progress view. A cover click does one of three things depending on the row: it plays the
 * single item through MediaWorker, hands a same-type list to the host activity, or opens a
 * sub-section. initViews must run in onCreateView before onStart, because onStart uses the rows
 * and the carousel controller. The host activity is cast both to OnDeepLinkAction and to
 * SquareImageView.CoverClickListener.
 */
package pl.elsatec.newradio.fragments.onair;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.model.link.External;
import com.belmelio.www.jpillow.model.link.Internal;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.PurchasePremiumActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerElement;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.toolbar.CarouselController;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.MediaWorker;
import pl.elsatec.newradio.utils.VariousMediaListTool;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.utils.country.CountryTools;
import pl.elsatec.newradio.utils.moods.PlayRandomRadioTool;
import pl.elsatec.newradio.views.Carousel;
import pl.elsatec.newradio.views.HomeRowView;
import pl.elsatec.newradio.views.SquareImageView;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class OnAirHomeFragment extends BaseSubSectionFragment implements MainActivitySelector.MainDrawerElementsListener, CarouselController.OnCarouselPressListener {

    /**
     * Also used as the owner tag handed to MediaWorker.start when a single cover is played.
     */
    private static final String TAG = OnAirHomeFragment.class.getCanonicalName();
    private HomeRowView mHomeRowFavorite;
    private HomeRowView mHomeRowRecommended;
    private HomeRowView mHomeRowPodcast;
    private HomeRowView mHomeRowOnAir;
    private HomeRowView mHomeRowContinents;
    private HomeRowView mHomeRowMoods;
    private CarouselController mCarouselController;
    /**
     * How many covers fit across the screen; computed once in initViews and used to hide the
     * favourites row button when the list is shorter.
     */
    private int coversHorizontalCapacity;
    /**
     * Set in onAttach and nulled in onDetach, so an internal carousel press only works while the
     * fragment is attached.
     */
    private OnDeepLinkAction mOnDeepLinkAction;

    public static OnAirHomeFragment newInstance() {
        return new OnAirHomeFragment();
    }

    public OnAirHomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement OnDeepLinkAction fails here with a
        // ClassCastException.
        mOnDeepLinkAction = (OnDeepLinkAction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnDeepLinkAction = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_on_air_home, container, false);
        initViews(rootView);
        // Progress is shown only on a fresh creation. The favourites row gets no progress view.
        // The on-air row is addressed as TOP_TRENDS here, although its data arrives under
        // THE_WALL.
        if (savedInstanceState == null) {
            displayProgressView(Tags.RECOMMENDED_RADIOS, true);
            displayProgressView(Tags.TOP_TRENDS, true);
            displayProgressView(Tags.TOP_PODCASTS, true);
            displayProgressView(Tags.MOODS_CATEGORIES, true);
            displayProgressView(Tags.CONTINENTS, true);
        }
        return rootView;
    }

    private void initViews(View rootView) {
        initFavoriteRow(rootView);
        initRecommendedRow(rootView);
        initPodcastRow(rootView);
        initOnAirRow(rootView);
        initContinentsRow(rootView);
        initMoodsRow(rootView);
        // Runs after the rows exist; it needs getActivity() for the screen width.
        coversHorizontalCapacity = getCoversListHorizontalCapacity();
        mCarouselController = new CarouselController((Carousel) rootView.findViewById(R.id.crousel), this);
    }

    private void initPodcastRow(View rootView) {
        mHomeRowPodcast = createRow(rootView, R.id.home_row_pocast, R.string.tv_title_top_podcasts);
        mHomeRowPodcast.setOnRowButtonPressListener(new OpenSectionOnRowButtonPressListener(DrawerElement.PODCASTS, R.string.event_all_podcast));
        mHomeRowPodcast.setCoverClickListener(this);
        // NoMoreLoadListener only reacts to loadBegin, so this row fetches a single list with no
        // paging.
        mHomeRowPodcast.setOnLoadListener(new NoMoreLoadListener() {
            @Override
            public void onLoadBegin() {
                JPillowManager.getInstance().getTopPodcasts(OnAirHomeFragment.this);
            }
        });
    }

    private void initOnAirRow(View rootView) {
        mHomeRowOnAir = createRow(rootView, R.id.home_row_on_air, R.string.tv_title_trends);
        mHomeRowOnAir.setOnRowButtonPressListener(new OpenSectionOnRowButtonPressListener(DrawerElement.MUSIC_ON_AIR, R.string.event_all_on_air));
        mHomeRowOnAir.setCoverClickListener(this);
        mHomeRowOnAir.setOnLoadListener(new NoMoreLoadListener() {
            @Override
            public void onLoadBegin() {
                JPillowManager.getInstance().getTheWallMedia(OnAirHomeFragment.this);
            }
        });
    }

    private void initRecommendedRow(View rootView) {
        mHomeRowRecommended = createRow(rootView, R.id.home_row_recommended, R.string.tv_title_recommended);
        mHomeRowRecommended.setOnRowButtonPressListener(new OpenSectionOnRowButtonPressListener(DrawerElement.RADIO_STATION, R.string.event_all_selection));
        // The click listener keeps the row's list, so a click can build a playlist from the row's
        // other items.
        mHomeRowRecommended.setCoverClickListener(new SpecialCoverClickListener(mHomeRowRecommended.getList()));
        // IndexLoadListener turns loadBegin into a request for page 1; later pages come through
        // onLoadMore(index).
        mHomeRowRecommended.setOnLoadListener(new IndexLoadListener() {
            @Override
            public void onLoadMore(int index) {
                JPillowManager.getInstance().getSelectiondRadios(OnAirHomeFragment.this, index);
            }
        });
    }

    private void initFavoriteRow(View rootView) {
        mHomeRowFavorite = createRow(rootView, R.id.home_row_favorite, R.string.tv_title_favorites);
        mHomeRowFavorite.setOnRowButtonPressListener(new OpenSectionOnRowButtonPressListener(DrawerElement.YOU_FAVORITES, R.string.event_all_favorites));
        // This row has no load listener; it is filled only through getFavorites and
        // favoritesManager.
        mHomeRowFavorite.setCoverClickListener(new SpecialCoverClickListener(mHomeRowFavorite.getList()));
    }

    private void initContinentsRow(View rootView) {
        mHomeRowContinents = createRow(rootView, R.id.home_row_continents, R.string.home_row_continents);
        mHomeRowContinents.setOnRowButtonPressListener(new OpenSubSectionOnRowButtonPressListener(2, R.string.event_all_continents));
        mHomeRowContinents.setCoverClickListener(new SquareImageView.CoverClickListener() {
            @Override
            public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedView) {
                showCountryCategory(mediaItem);
            }

            @Override
            public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> list) {
                showCountryCategory(mediaItem);
            }

            private void showCountryCategory(JPillowObject mediaItem) {
                // Items that are not a Category are ignored, so clicking them does nothing.
                if (mediaItem instanceof Category) {
                    mShowSectionListener.showSubSection(CountryTools.createCountryCategory((Category) mediaItem));
                }

            }
        });
        mHomeRowContinents.setOnLoadListener(new NoMoreLoadListener() {
            @Override
            public void onLoadBegin() {
                JPillowManager.getInstance().getContinents(OnAirHomeFragment.this);
            }
        });
    }

    private void initMoodsRow(View rootView) {
        mHomeRowMoods = createRow(rootView, R.id.home_row_mods, R.string.home_row_moods);
        mHomeRowMoods.setOnRowButtonPressListener(new OpenSubSectionOnRowButtonPressListener(1, R.string.event_all_mood));
        mHomeRowMoods.setCoverClickListener(new SquareImageView.CoverClickListener() {
            @Override
            public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedView) {
                // The mood is opened by the clicked item's permalink; both click overloads behave
                // the same way.
                mMenuSelectListener.showMood(mediaItem.getPermalink());
            }

            @Override
            public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> list) {
                mMenuSelectListener.showMood(mediaItem.getPermalink());
            }


        });
        mHomeRowMoods.setOnLoadListener(new NoMoreLoadListener() {
            @Override
            public void onLoadBegin() {
                JPillowManager.getInstance().getMoodsCategoriesList(OnAirHomeFragment.this);
            }
        });
    }

    /**
     * The id must exist in fragment_on_air_home, otherwise findViewById returns null and
     * setTitleResource throws.
     */
    private HomeRowView createRow(View rootView, int rowResource, int rowTitleResource) {
        HomeRowView rowView = rootView.findViewById(rowResource);
        rowView.setTitleResource(rowTitleResource);
        return rowView;
    }


    public void getFavorites() {
        favoritesManager.getFavoriteRadiosAndPodcasts();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for the favourites list, add and delete results. onStop unregisters, so replies
        // after stop are not delivered through this manager.
        favoritesManager.registerListener(this, Tags.FAVORITE_RADIOS_AND_PODCASTS, Tags.ADD_FAVORITE, Tags.DELETE_FAVORITE);
        mCarouselController.onStart();

        // Every start re-highlights the covers already shown, then requests the carousel, the
        // favourites and the first load of every remote row again.
        refreshPlayingSelection();
        JPillowManager.getInstance().getCarousel(this);
        getFavorites();
        mHomeRowRecommended.loadBegin();
        mHomeRowOnAir.loadBegin();
        mHomeRowPodcast.loadBegin();
        mHomeRowContinents.loadBegin();
        mHomeRowMoods.loadBegin();
    }

    @Override
    public void onStop() {
        favoritesManager.unregisterListener(this);
        mCarouselController.onStop();
        super.onStop();
    }

    @Override
    public void onObjectsListReceived(Tags section, List<? extends JPillowObject> objects, boolean isLastPage) {
        // Routing happens only while an activity is attached. Most cases return early, so
        // checkIfRandomPlay below runs only for CAROUSEL, for unlisted tags, and when the fragment
        // is detached.
        if (getActivity() != null) {
            switch (section) {
                case FAVORITE_RADIOS_AND_PODCASTS:
                    updateFavoritesListView(objects, true);
                    return;
                case RECOMMENDED_RADIOS:
                    updateRecommendedRadiosListView(objects, isLastPage);
                    return;
                case THE_WALL:
                    updateTopTrendsListView(objects, isLastPage);
                    return;
                case TOP_PODCASTS:
                    updatePodcastsListView(objects, isLastPage);
                    return;
                case MOODS_CATEGORIES:
                    updateMoods(objects, isLastPage);
                    return;
                case CONTINENTS:
                    updateContinents(objects, isLastPage);
                    return;
                // The first object of a MEDIA_ITEM result is played as if its cover had been
                // pressed, with the whole list passed along.
                case MEDIA_ITEM:
                    playCarouselItem(objects, isLastPage);
                    return;
                // Adding or deleting a favourite triggers a full reload of the favourites row; the
                // row is not edited locally.
                case ADD_FAVORITE:
                    getFavorites();
                    return;
                case DELETE_FAVORITE:
                    getFavorites();
                    return;
                case CAROUSEL:
                    if (mCarouselController != null) {
                        mCarouselController.refreshCarousel(objects);
                    }
                    break;
            }
        }
        PlayRandomRadioTool.checkIfRandomPlay(section, objects, getActivity());

    }

    private void updateMoods(List<? extends JPillowObject> objects, boolean isLastPage) {
        displayProgressView(Tags.MOODS_CATEGORIES, false);
        mHomeRowMoods.addToList(objects, isLastPage, false);
    }

    private void updateContinents(List<? extends JPillowObject> objects, boolean isLastPage) {
        displayProgressView(Tags.CONTINENTS, false);
        mHomeRowContinents.addToList(objects, isLastPage, false);
    }

    @Override
    public void onObjectsListError(Tags section, int responseCode) {
        // On a favourites error the row is cleared with an empty list, which also hides its button
        // because 0 is below any positive capacity. Other errors show a toast and drop the
        // progress view for the failing tag.
        if (section == Tags.FAVORITE_RADIOS_AND_PODCASTS) {
            updateFavoritesListView(new ArrayList<JPillowObject>(), true);
            Toast.makeText(getActivity(), getString(R.string.error_updating_favorite), Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(getActivity(), getString(R.string.error_downloading_media), Toast.LENGTH_LONG).show();
            displayProgressView(section, false);
        }
    }

    private void updateTopTrendsListView(List<? extends JPillowObject> objects, boolean isLastPage) {
        displayProgressView(Tags.TOP_TRENDS, false);
        mHomeRowOnAir.addToList(objects, isLastPage, false);

    }

    private void updateRecommendedRadiosListView(List<? extends JPillowObject> objects, boolean lastPage) {
        displayProgressView(Tags.RECOMMENDED_RADIOS, false);
        // Passes true as the last argument only when the row was empty, that is for the first
        // batch. Every other row always passes false.
        mHomeRowRecommended.addToList(objects, lastPage, mHomeRowRecommended.getSize() == 0);
    }

    private void updatePodcastsListView(List<? extends JPillowObject> objects, boolean isLastPage) {
        displayProgressView(Tags.TOP_PODCASTS, false);
        mHomeRowPodcast.addToList(objects, isLastPage, false);
    }

    private void updateFavoritesListView(List<? extends JPillowObject> objects, boolean isLastPage) {
        mHomeRowFavorite.refreshList(objects, isLastPage, false);
        // Example: with a capacity of 4, three favourites give INVISIBLE, and four or more give
        // VISIBLE.
        mHomeRowFavorite.refreshButtonVisible(objects.size() < coversHorizontalCapacity ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Maps a tag to its row. Tags with no row here, such as THE_WALL or CAROUSEL, do nothing. The
     * isShowingProgress check skips the animation when the state would not change.
     */
    private synchronized void displayProgressView(Tags section, boolean show) {
        HomeRowView rowView = null;
        switch (section) {
            case FAVORITE_RADIOS_AND_PODCASTS:
                rowView = mHomeRowFavorite;
                break;
            case RECOMMENDED_RADIOS:
                rowView = mHomeRowRecommended;
                break;
            case TOP_PODCASTS:
                rowView = mHomeRowPodcast;
                break;
            case MOODS_CATEGORIES:
                rowView = mHomeRowMoods;
                break;
            case CONTINENTS:
                rowView = mHomeRowContinents;
                break;
            case TOP_TRENDS:
                rowView = mHomeRowOnAir;
                break;
        }
        if (rowView != null) {
            View progressView = rowView.getProgressBar();
            View listView = rowView.getListView();
            if (rowView.isShowingProgress() != show) {
                rowView.setShowingProgress(show);
                if (show) {
                    ViewAnimator.getInstance().switchViews(progressView, listView);
                } else {
                    // Same call as above with the two views swapped, so it reverses the switch.
                    ViewAnimator.getInstance().switchViews(listView, progressView);
                }
            }

        }

    }

    /**
     * Example: a 1080 px screen minus 2×16 px margins leaves 1048 px. A cover of 100 px with 4 px
     * padding on each side takes 108 px, and 1048 / 108 floors to 9.
     */
    private int getCoversListHorizontalCapacity() {
        int leftRightMargins = getResources().getDimensionPixelSize(R.dimen.activity_normal_margin) * 2;
        int listWidth = ConstMethods.getScreenWidth(getActivity()) - leftRightMargins;
        int coverPadding = getResources().getDimensionPixelOffset(R.dimen.cover_img_padding);
        int coverWidth = getResources().getDimensionPixelOffset(R.dimen.home_cover_image);
        return listWidth / (coverPadding * 2 + coverWidth);
    }

    /**
     * Used by the podcast and on-air rows. It reports the launch, plays a one-item list through
     * MediaWorker, runs the inherited handling, and then re-marks the playing cover.
     */
    @Override
    public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
        ReportAnalyticData.reportEvent(
                AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_home, getActivity()));
        List<JPillowObject> list = new ArrayList<>();
        list.add(mediaItem);
        MediaWorker.getInstance().start(TAG, list);
        super.onCoverClick(mediaItem, clickedCover);
        refreshPlayingSelection();
    }


    public void updateFragmentContents() {
        getFavorites();
        refreshPlayingSelection();
    }

    private void refreshPlayingSelection() {
        // Only these four rows are scanned; the continents and moods rows are left out. Every
        // child is cast to SquareImageView.
        ViewGroup[] listViews = new ViewGroup[]{mHomeRowFavorite.getListView(), mHomeRowRecommended.getListView(), mHomeRowOnAir.getListView(), mHomeRowPodcast.getListView()};
        for (ViewGroup listView : listViews) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View view = listView.getChildAt(i);
                if (view != null) {
                    ((SquareImageView) view).selectIfPlaying();
                }
            }
        }
    }


    @Override
    public DrawerElement getDrawerElement() {
        return DrawerElement.HOME;
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_home);
    }

    private void playCarouselItem(List<? extends JPillowObject> objects, boolean isLastPage) {
        Log.d(TAG, "playCarouselItem" + objects + " " + objects.get(0));
        // Calls the list overload of onCoverClick, which this class inherits rather than
        // overrides.
        onCoverClick(objects.get(0), objects);
    }

    @Override
    public void onCarouselPressed(Category category) {
        try {
            ReportAnalyticData.reportEvent(
                    AnalyticsEventFactory.createSimpleEvent(getString(R.string.carousel_other, category.getPermalink()), getContext()));

            // A category with exactly one child is fetched by permalink through getCarousela.
            // Categories with zero or several children open as a list. Any exception is printed
            // rather than propagated.
            if (category.getChildCount() != 1) {
                showCategory(category);
            } else {
                JPillowManager.getInstance().getCarousela(category.getPermalink(), OnAirHomeFragment.this);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onCarouselPressed(External external) {
        ReportAnalyticData.reportEvent(
                AnalyticsEventFactory.createSimpleEvent(getString(R.string.carousel_external, external.getTarget()), getContext()));
        // The target string is parsed as a URI and opened with the system ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(external.getTarget())));
    }

    @Override
    public void onCarouselPressed(Internal internal) {
        ReportAnalyticData.reportEvent(
                AnalyticsEventFactory.createSimpleEvent(getString(R.string.carousel_internal, internal.getTarget()), getContext()));
        // Depends on mOnDeepLinkAction having been set in onAttach.
        mOnDeepLinkAction.onDeepLinkAction(internal.getTarget());
    }

    @Override
    public void onCarouselPressedPremium() {
        ReportAnalyticData.reportEvent(
                AnalyticsEventFactory.createSimpleEvent(R.string.carousel_premium, getContext()));
        PurchasePremiumActivity.startActivity(getContext(), R.string.event_premium_purchase_carousel_buy);
    }

    private void showCategory(Category category) {
        // Opens the full category list. The show and press events both embed the category
        // permalink, and the request is marked as a cache request.
        mShowSectionListener.showSubSection(new VariousMediaListTool().setActivityType(VariousMediaListTool.CATEGORY_ALL).setCategory(category).setEventOnShow(getActivity().getString(R.string.screen_carousel_category, category.getPermalink())).setEventOnPress(
                AnalyticsEventFactory.createFirstStreamLaunchEvent(getString(R.string.event_media_play_carousel, category.getPermalink()), getActivity())).setIsCacheRequest(true).build());
    }

    @Override
    public boolean shouldBeFirstScreen() {
        return true;
    }

    /**
     * For paged rows: loadBegin always starts from page 1, and subclasses implement onLoadMore.
     */
    abstract class IndexLoadListener implements HomeRowView.OnLoadListener {
        @Override
        public void onLoadBegin() {
            onLoadMore(1);
        }
    }

    /**
     * For single-request rows: onLoadMore is a no-op, so only loadBegin fetches anything.
     */
    abstract class NoMoreLoadListener implements HomeRowView.OnLoadListener {
        @Override
        public void onLoadMore(int index) {

        }
    }

    /**
     * Both overloads filter the list down to items whose getType equals the clicked item's type
     * and give that list to the host activity. Example: [radio A, podcast B, radio C] with A
     * clicked gives [A, C].
     */
    class SpecialCoverClickListener implements SquareImageView.CoverClickListener {

        /**
         * Set at construction from the row's getList(); used by the SquareImageView overload,
         * while the other overload uses the list it is given.
         */
        public List<? extends JPillowObject> mList;

        public SpecialCoverClickListener(List<? extends JPillowObject> list) {
            mList = list;
        }

        @Override
        public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedView) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_home, getActivity()));
            List<JPillowObject> theSameTypeList = getTheSameListType(mediaItem, mList);
            ((SquareImageView.CoverClickListener) getActivity()).onCoverClick(mediaItem, theSameTypeList);
            refreshPlayingSelection();

        }

        @Override
        public void onCoverClick(JPillowObject mediaItem, List<? extends JPillowObject> list) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_play_home, getActivity()));
            List<JPillowObject> theSameTypeList = getTheSameListType(mediaItem, list);
            ((SquareImageView.CoverClickListener) getActivity()).onCoverClick(mediaItem, theSameTypeList);
            refreshPlayingSelection();

        }

        private List<JPillowObject> getTheSameListType(JPillowObject mediaItem, List<? extends JPillowObject> list) {
            List<JPillowObject> theSameTypeList = new ArrayList<JPillowObject>();
            for (JPillowObject item : list) {
                if (item.getType().equals(mediaItem.getType())) {
                    theSameTypeList.add(item);
                }
            }
            return theSameTypeList;
        }
    }

    /**
     * Opens a drawer section. A title press opens it directly, and the "all" press reports its
     * analytics event first.
     */
    class OpenSectionOnRowButtonPressListener implements HomeRowView.OnRowButtonPressListener {
        private final DrawerElement mDrawerElement;
        private final int mEventResource;

        public OpenSectionOnRowButtonPressListener(DrawerElement element, int evenResource) {
            mDrawerElement = element;
            mEventResource = evenResource;
        }

        @Override
        public void onTitlePress() {
            mShowSectionListener.showSection(mDrawerElement);
        }

        @Override
        public void onAllPress() {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(mEventResource, getActivity()));
            mShowSectionListener.showSection(mDrawerElement);
        }
    }

    /**
     * Same as the section listener, but it opens a sub-section chosen by the index passed to the
     * constructor.
     */
    class OpenSubSectionOnRowButtonPressListener implements HomeRowView.OnRowButtonPressListener {
        private final int mSubSection;
        private final int mEventResource;

        public OpenSubSectionOnRowButtonPressListener(int subSection, int evenResource) {
            mSubSection = subSection;
            mEventResource = evenResource;
        }

        @Override
        public void onTitlePress() {
            mShowSectionListener.showSubSection(mSubSection);
        }

        @Override
        public void onAllPress() {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(mEventResource, getActivity()));
            mShowSectionListener.showSubSection(mSubSection);
        }
    }

    /**
     * Implemented by the host activity to handle internal carousel targets.
     */
    public interface OnDeepLinkAction {
        void onDeepLinkAction(String target);
    }


}
