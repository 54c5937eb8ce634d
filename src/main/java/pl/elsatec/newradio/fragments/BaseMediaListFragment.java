/*
 * Base for paged media lists. initViews wires a ListView to a JPillowItemsAdapter over mediaList,
 * and to a ScrollLoader whose loadData calls getNextPageOfSearchResults, the hook subclasses
 * override to request a page. Each received page is appended to mediaList. ADD_FAVORITE and
 * DELETE_FAVORITE events, heard between onResume and onPause, only refresh the favourite marks. A
 * click on a row, its more button or its heart first stores the row position from the view's tag;
 * the popup actions and the favourite toggle then read that item through getClickedMedium. The
 * hosting activity must implement ShowPlayerListener.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.crashlytics.android.Crashlytics;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.fragments.podcasts.PodcastChaptersFragment;
import pl.elsatec.newradio.fragments.schedule.RadioScheduleFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MediaWorker;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.elsatec.newradio.utils.PopMenuShowingControl;
import pl.elsatec.newradio.utils.ScrollLoader;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.StyledTextView;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public abstract class BaseMediaListFragment extends BaseSubSectionFragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener{

	private static final String TAG = BaseMediaListFragment.class.getCanonicalName();

	/** View Items ---------------------------------------------------------------*/
	protected ListView mediaListView;
	protected JPillowItemsAdapter mediaAdapter;
	private TextView titleView;
	private ImageView quizButton;
	private TextView nothingToDisplayView;
	private ImageView backButton;
	private FrameLayout progressView;


	/** Data ----------------------------------------------------------------------*/
	protected List<JPillowObject> mediaList = new ArrayList<JPillowObject>();
	protected int currentResultsPageNo;
	/**
	 * Position in mediaList of the last clicked row; it stays set until the next click, so popup
	 * actions act on the row that opened the menu.
	 */
	private int clickedMediaPosition;
	protected MediaWorker mMediaWorker;
	private ShowPlayerListener mShowPlayerListener;
    /**
     * Last state passed to displayProgressView; it starts false, so a first call with false does
     * nothing.
     */
    private boolean mDisplayProgress;
    private ScrollLoader mScrollLoader;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentResultsPageNo = 0;
		mMediaWorker = new MediaWorker();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_media_list, container, false);
		
		initViews(rootView);
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listening only while resumed; favourite changes made while paused are picked up by
		// updateFavorites in onStart.
		favoritesManager.registerListener(this, Tags.ADD_FAVORITE, Tags.DELETE_FAVORITE);
	}

	@Override
	public void onPause() {
		super.onPause();
		favoritesManager.unregisterListener(this);
	}
	
	/**
	 * Initialize and inflate the fragment's view
	 * @param rootView
	 */
	protected void initViews(View rootView){
		// The ListView must be found first because footer setup and adapter binding below both use
		// it.
		initMediaListView(rootView);
		// Footers are added before setAdapter, the order older Android versions require for
		// ListView footers to appear.
		addFooterViews();
        // Paging is driven by scrolling: when the loader asks for data, the next page is requested
        // through the subclass hook.
        mScrollLoader = new ScrollLoader() {
            @Override
            protected void loadData() {
                getNextPageOfSearchResults();
            }
        };

        mediaListView.setFooterDividersEnabled(false);
		initMediaAdapter();
		mediaListView.setAdapter(mediaAdapter);
		mediaListView.setOnScrollListener(mScrollLoader);

		progressView = rootView.findViewById(R.id.fl_progress);
		// The layout's view must be a StyledTextView, or this cast throws.
		nothingToDisplayView = (StyledTextView) rootView.findViewById(R.id.tv_nothing_to_display);
		nothingToDisplayView.setText(getNothingToDisplayText());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity must implement ShowPlayerListener, or this cast throws ClassCastException
		// at attach time.
		mShowPlayerListener = (ShowPlayerListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mShowPlayerListener = null;
	}
	
	/**
	 * Initialize media list view holding mediaList elements
	 * @param rootView
	 */
	protected void initMediaListView(View rootView){
		mediaListView = rootView.findViewById(R.id.lv_media_list);
	}
	
	/**
	 * Initialize media adapter binding mediaList elements to views
	 */
	protected void initMediaAdapter(){
		mediaAdapter = new JPillowItemsAdapter(getActivity(), mediaList, this, null, JPillowItemsAdapter.CallBackAction.POPUP_AND_FAV, JPillowItemsAdapter.RowSize.BIG, this, "");
	}
	
	/**
	 * @return text shown when there is nothing to display
	 */
	protected String getNothingToDisplayText(){
		return getString(R.string.nothing_to_display);
	}
	
	/**
	 * Add footer views to the ListView.
	 */
	protected void addFooterViews(){}

	/**
	 * Update list results list from server request
	 */
	protected void getNextPageOfSearchResults(){}
	
	/**
	 * Update list results list from server request
	 */
	protected void getBeginResults(){
		// The progress view is shown before the first request, so the list stays hidden until
		// results or an error arrive.
		displayProgressView(true);
		getNextPageOfSearchResults();
	}
	
	
	/** JPillowListensers ---------------------------------------------------*/
	@Override
	public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
		// Favourite events leave mediaList unchanged and only refresh the favourite marks.
		if(objectsType == Tags.ADD_FAVORITE || objectsType == Tags.DELETE_FAVORITE){
			updateFavorites();
		}
		else{
			displayProgressView(false);
			// An empty page with nothing already shown displays the empty message.
			if (objects.isEmpty() && mediaList.isEmpty()) {
				mediaList.clear();
				displayNothingToShowView(true);
			}
			else {
				// Otherwise the page is appended; an empty page after earlier results just hides
				// the empty message.
				displayNothingToShowView(false);
				mediaList.addAll(objects);
			}

            // The scroll loader receives the page's last-page flag on every list response.
            mScrollLoader.setLastPage(isLastPage);
			updateFavorites();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		updateFavorites();
	}

	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {
		displayProgressView(false);
		Toast.makeText(getActivity(), getString(R.string.error_downloading_media), Toast.LENGTH_SHORT).show();
	}
	

	/**
	 * Pushes the current favourite permalinks into the adapter and redraws the rows; it does
	 * nothing while favoritesManager is null.
	 */
	public void updateFavorites(){
		if(favoritesManager != null){
			mediaAdapter.setFavoritePermalinks(favoritesManager.getAllFavoritesPermalinks());
			mediaAdapter.notifyDataSetChanged();
		}
	}
	
	/** OnClickListener ------------------------------------------------------------*/
	@Override
	public void onClick(View view) {
		// The row position travels in the clicked view's tag and must be an Integer. It is stored
		// before dispatch so every handler below reads the same item.
		registerClickedMediumPosition((Integer) view.getTag());
		/** More options */
		if(view.getId() == R.id.ib_more){
			showPopupMenu(view);
		}
		/** Toggle favorite */
		else if(view.getId() == R.id.iv_favorite){
			toggleFavorite((ImageView) view);
		}
		/** List view item click */
		else if(view.getId() == R.id.root_view){
			listViewItemClicked(view);
		}
	}

	protected void listViewItemClicked(View view) {
	}

	protected void toggleFavorite(ImageView view) {
		JPillowObject item;
		try {
			// A position that no longer fits mediaList makes getClickedMedium throw, and the
			// toggle is abandoned.
			item = getClickedMedium();
		}
		catch(ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
			return;
		}
		// The heart's selected state decides the action. Selected deletes the favourite as a
		// RADIOS entry; unselected reports the analytics event, then saves the item.
		if(view.isSelected()){
			favoritesManager.deleteFavorite(item.getPermalink(), FavoriteTypes.RADIOS);
		}
		else {
			ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstFavoriteAddedEvent(R.string.event_add_to_favorites_heart, item, getActivity()));
			favoritesManager.saveFavoriteRadioOrPodcast(item);
		}
	}
	
	/**-----------------------------------
	 * POPUP MENU
	 -----------------------------------*/
	protected void showPopupMenu(View view) {

	}

	protected void showChosenPodcastChapters(){
		mShowSectionListener.showSubSection(PodcastChaptersFragment.newInstance(getClickedMedium()));
	}
	
	protected void showChosenStationSchedule(){
		try {
			// Only Product items lead to a schedule screen; other item types are ignored.
			if (getClickedMedium() instanceof Product)
				mShowSectionListener.showSubSection(RadioScheduleFragment.newInstance((Product) getClickedMedium()));
		}
		catch (ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
		}
	}

	protected void playChosenMedium() {
		PlayingStarter playingStarter = new PlayingStarter();
		// The tag combines the class tag with the item's name and permalink. The whole list is
		// passed with the clicked item, which must be a Product for the cast below.
		playingStarter.setTag(Debug.getClassTag(getClass()) + " " + getClickedMedium().getName() + " " + getClickedMedium().getPermalink());
		playingStarter.setMediaList(mediaList);
		playingStarter.setProduct((Product) getClickedMedium());
		mShowPlayerListener.showPlayer(playingStarter);
	}	
	
	protected void showSimilarMedia(){
		try {
			PopMenuShowingControl.showSimilarMedia(getClickedMedium(), mShowSectionListener, getActivity());
		}
		catch(ArrayIndexOutOfBoundsException e){
			e.printStackTrace();
		}
	}
	
	protected void showChosenStationPodcasts(){
		JPillowObject item = getClickedMedium();
		PopMenuShowingControl.showPodcast(item, mShowSectionListener, getActivity());
	}

	
	/** 
	 * Keeps the position of the clicked media to the member variable clickedMediaPosition
	 * @param position
	 */
	protected void registerClickedMediumPosition(int position){
		this.clickedMediaPosition = position;
	}
	
	/**
	 * Return the clicked media arround which popup menu must display options
	 * @return JPillowObject
	 */
	protected JPillowObject getClickedMedium() throws ArrayIndexOutOfBoundsException{
		// An IndexOutOfBoundsException from the list is logged, shown as an error toast and sent
		// to Crashlytics, then rethrown as ArrayIndexOutOfBoundsException, the type the callers
		// catch.
		try {
			return mediaList.get(clickedMediaPosition);
		}
		catch(IndexOutOfBoundsException e){
			Logs.e(TAG, "Cannot get media item: "+e.getMessage());
			Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
			Crashlytics.logException(e);
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	/**
	 * Return the position of the clicked media
	 * @return position
	 */
	protected int getClickedMediumPosition(){
		return clickedMediaPosition;
	}

	
	/** Display one of the fragment's view
	 * @param displayProgress
	 */
	protected void displayProgressView(boolean displayProgress){
		if(isRunning()){
            // Repeated calls with the same value are ignored, so the switch animation is not
            // replayed.
            if (mDisplayProgress != displayProgress) {
                mDisplayProgress = displayProgress;
			if(displayProgress){
				// Showing progress also hides the empty message, so the two are never visible
				// together.
				displayNothingToShowView(false);
				ViewAnimator.getInstance().switchViews(progressView, mediaListView);
			}
			else{
				ViewAnimator.getInstance().switchViews(mediaListView, progressView);
			}
		}
	}
	}
	
	/**
	 * Hide mediaListView and display proper message
	 */
	private void displayNothingToShowView(boolean isListEmpty) {
		if (isRunning()) {
			if (isListEmpty) {
				ViewAnimator.getInstance().fadeViewIn(nothingToDisplayView);
				// Only the empty-message case hides the list; the other branch leaves the list's
				// visibility as it is.
				mediaListView.setVisibility(View.GONE);
			}
			else {
				nothingToDisplayView.setVisibility(View.GONE);
			}
		}
	}
	

	protected void initTitleBar(String title, boolean isBackButtonEnable, int selfSection, boolean isQuizMode) {
	}
	
	@Override
	public void onCoverClick(JPillowObject mediaItem, SquareImageView clickedCover) {
		// Selection is cleared across the whole list first, so only the tapped cover stays
		// selected; the superclass then handles the click with the full mediaList.
		clearCoversSelection(mediaListView);
		clickedCover.setSelected(true);
		super.onCoverClick(mediaItem, mediaList);
	}
	
	

	/**
	 * Listener that allows to display a custom Fragnment containing the chapters of a cliked podcast
	 */
	public interface ShowProductListener{
		/**
		 * Implementers show the chapters of the given podcast.
		 */
		public void onShoweChapters(JPillowObject podcast);
	}
}
