/*
 * Lets the user search radio stations or podcasts by text, media type and country, and shows the
 * paged results in a list. Typing restarts a one-second timer whose finish calls doSearch, and
 * changing the checked media type also calls it; doSearch sends the query, the selected country
 * and the next page number to JPillowManager with this fragment as callback. Search results, the
 * countries list and favorite changes all come back through onObjectsListReceived, which routes
 * them by tag to the result list, the country spinner or the favorite markers.
 * currentResultsPageNo is shared state: it is reset to 0 for a new search, pre-incremented by each
 * request, and read back to decide whether incoming results replace or extend the list. Row clicks
 * and popup actions store the clicked row index, then open the player, chapters, schedule, similar
 * media or station podcasts.
 */
package pl.elsatec.newradio.fragments.discover;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.PillowError;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.crashlytics.android.Crashlytics;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerController;
import com.norrelor.android.norrelor.main.MainActivitySelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.elsatec.newradio.adapter.JPillowItemsAdapter;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.about.ContactUsFragment;
import pl.elsatec.newradio.fragments.podcasts.PodcastChaptersFragment;
import pl.elsatec.newradio.fragments.schedule.RadioScheduleFragment;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.jpillowvolleymanager.util.URLS;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.PlayingStarter;
import pl.elsatec.newradio.utils.PopMenuShowingControl;
import pl.elsatec.newradio.utils.ScrollLoader;
import pl.elsatec.newradio.utils.VariousMediaListTool;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.SquareImageView;
import pl.elsatec.newradio.views.StyledRadioButton;
import pl.elsatec.newradio.views.StyledTextView;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

/**
 * Also serves as the row callback for the results adapter, the popup-menu listener and the country
 * spinner listener; the hosting activity must implement the refresh-menu and show-player
 * interfaces, because onAttach casts it to both.
 */
public class DiscoverSearchFragment extends BaseSubSectionFragment implements
		View.OnClickListener, PopupMenu.OnMenuItemClickListener,
		AdapterView.OnItemSelectedListener,
		MainActivitySelector.TitledElementListner,
		NewMainActivity.OnChangeMenuListener {

	private final static String TAG = DiscoverSearchFragment.class
			.getCanonicalName();

	/**
	 * Bundle key under which newInstance(int) stores the id of the radio button to check first.
	 */
	private static final String SEARCH_TYPE = "serach_type";

	/**
	 * Label of the "all countries" entry, set in onCreate; it is both the first spinner entry and
	 * the country value sent when that entry is selected. Being static, it is shared by all
	 * instances.
	 */
	public static String showAllItems;

	/**
	 * lista wyswietlanych mediow
	 */
	private List<JPillowObject> mediaList;
	private RadioGroup mediaTypeGroup;
	/**
	 * Index into mediaList, read from the tag of the clicked row view; every row action reads it.
	 */
	private int clickedMediaItemPosition;

	private DrawerController.OnRefreshMenuListener mOnRefreshMenuListener;
	/**
	 * Query handed to newInstance(String); it is put into the search box on the first focus change
	 * and then cleared.
	 */
	private String mSearchRequest;

	/**
	 * True only on a fresh creation; showSoftKeyboard clears it, so the keyboard is forced up
	 * once.
	 */
	private boolean mNeedKeyboard;

	private Spinner countriesSpinner;
	private ArrayAdapter<String> countriesAdapter;

	/**
	 * mapa panstw (search_namy zamienione na nazwy)
	 */
	private Map<String, String> countriesMap;

	private final int MINIMUM_QUERY_LENGTH = 0;

	private JPillowItemsAdapter mediaAdapter;
	private ListView mediaListView;
	private CountDownTimer searchTimer;

	/**
	 * 0 means no page has been requested for the current search; after the first request it is 1.
	 */
	private int currentResultsPageNo = 0;

	private ScrollLoader mScrollLoader;
	private FrameLayout progressView;
	private TextView nothingToDisplayView;
	/**
	 * Whether the progress view is currently shown; displayProgressView uses it to skip repeated
	 * switches.
	 */
	private boolean mShowing;

	private EditText searchView;
	/**
	 * Last text that the timer compared; it is used to skip searching the same text twice.
	 */
	private String mFullLastRequest;

	/**
	 * SearchType of the last search sent, or -1 before any search.
	 */
	private int mSearchType = -1;
	private static final int DEFAULT_TYPE = R.id.tb_radios;

	private pl.elsatec.newradio.fragments.BaseSubSectionFragment.ShowPlayerListener mShowPlayerListener;

	public static DiscoverSearchFragment newInstance() {
		return new DiscoverSearchFragment();
	}

	public static Fragment newInstance(String searchRequest) {
		DiscoverSearchFragment fragment = new DiscoverSearchFragment();
		fragment.mSearchRequest = searchRequest;
		return fragment;
	}

	/**
	 * The type is turned into a radio-button id here, so an unsupported type throws when the
	 * fragment is created.
	 */
	public static Fragment newInstance(int type) {
		DiscoverSearchFragment fragment = new DiscoverSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(SEARCH_TYPE, getResourceFromType(type));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mediaList = new ArrayList<JPillowObject>();
		countriesMap = new TreeMap<String, String>();

		showAllItems = getString(R.string.all_countries);

		// searches once typing has paused for a second
		searchTimer = new CountDownTimer(1000L, 500L) {

			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// The comparison also records new text, so "rock" followed by a pause, then "rock"
				// again, searches once.
				if (!isTheSameAsLastRequest(searchView.getText().toString())) {
					currentResultsPageNo = 0;
					doSearch();
				}
			}
		};

		// After recreation from saved state the keyboard is not forced up again.
		if (savedInstanceState == null) {
			mNeedKeyboard = true;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_discover_search,
				container, false);
		initViews(rootView, savedInstanceState);

		if (mNeedKeyboard) {
			showSoftKeyboard();
		}

		return rootView;
	}

	private void initViews(View rootView, Bundle savedState) {

		// loadData calls doSearch without resetting currentResultsPageNo, so each scroll load asks
		// for the next page of the same query.
		mScrollLoader = new ScrollLoader() {
			@Override
			protected void loadData() {
				doSearch();
			}
		};

		progressView = rootView.findViewById(R.id.fl_progress);

		nothingToDisplayView = (StyledTextView) rootView
				.findViewById(R.id.tv_nothing_to_display);

		searchView = rootView.findViewById(R.id.et_search_query);
		searchView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence charSequence, int start,
					int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Cancel then start restarts the countdown, so every keystroke pushes the search
				// back a full second.
				searchTimer.cancel();
				searchTimer.start();
			}
		});

		// The adapter is given mediaList itself; list changes appear after notifyDataSetChanged in
		// updateFavorites.
		mediaAdapter = new JPillowItemsAdapter(getActivity(), mediaList, this,
				null, JPillowItemsAdapter.CallBackAction.POPUP_AND_FAV,
				JPillowItemsAdapter.RowSize.SMALL, this, "");

		mediaListView = rootView.findViewById(R.id.lv_search_results);

		// On older Android versions a ListView footer must be added before setAdapter, so this
		// order is kept.
		mediaListView.addFooterView(getAddRadioView());
		mediaListView.setFooterDividersEnabled(false);

		mediaListView.setAdapter(mediaAdapter);
		mediaListView.setOnScrollListener(mScrollLoader);

		mediaTypeGroup = rootView.findViewById(R.id.rg_media_type);

		// The initial check happens before the checked-change listener is installed, so restoring
		// the type does not start a search.
		settingSelectedType(savedState);
		setOnClickListenerForGroupCheck();

		countriesSpinner = rootView.findViewById(R.id.sp_countries);

		countriesAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.layout_spinner_black, new ArrayList<String>());
		countriesAdapter
				.setDropDownViewResource(R.layout.layout_spinner_dropdown_black);

		countriesSpinner.setAdapter(countriesAdapter);
		// Selecting a country only resets the page counter; the new country takes effect on the
		// next search.
		countriesSpinner.setOnItemSelectedListener(this);

		searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideSoftKeyboard(v);
				}

				// Setting the text fires afterTextChanged, so the first focus change after a request
				// was passed in schedules the delayed search for it.
				if (mSearchRequest != null) {
					searchView.setText(mSearchRequest);
					mSearchRequest = null;
				}
			}
		});
	}

	/**
	 * Priority is saved state, then fragment arguments, then DEFAULT_TYPE. Skipped once a search
	 * has run in this instance. Example: newInstance(SearchType.PODCAST) stores tb_podcasts, which
	 * is checked here; with no arguments tb_radios is checked.
	 */
	private void settingSelectedType(Bundle savedState) {
		Log.d(TAG, "settingSelectedType check" + getSearchType());
		if (mSearchType == -1) {
			Log.d(TAG, "settingSelectedType");
			if (savedState == null) {

				int searchType = -1;
				if (getArguments() != null) {
					searchType = getArguments().getInt(SEARCH_TYPE, -1);
				}

				mediaTypeGroup.check(searchType == -1 ? DEFAULT_TYPE
						: searchType);

			} else {
				mediaTypeGroup.check(savedState.getInt("checkedMediaTypeId",
						DEFAULT_TYPE));
			}
		}
	}

	private void setOnClickListenerForGroupCheck() {

		for (int i = 0; i < mediaTypeGroup.getChildCount(); i++) {
			final StyledRadioButton view = (StyledRadioButton) mediaTypeGroup
					.getChildAt(i);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}

		mediaTypeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Log.d(TAG, "onCheckedChanged" + mSearchType + " "
								+ getSearchType());
						// Searches only when the checked type differs from the last searched one;
						// before any search mSearchType is -1, so every change differs, and
						// doSearch then returns at once if the query is empty.
						if (mSearchType != getSearchType()) {
							currentResultsPageNo = 0;
							doSearch();
						}
					}
				});
	}

	private void hideSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Favorite markers are refreshed on start because they may have changed while this screen
		// was stopped.
		mOnRefreshMenuListener.onRefreshMenu();
		updateFavorites();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with unregisterListener in onPause, so favorite events are handled only while
		// resumed.
		favoritesManager.registerListener(this, Tags.ADD_FAVORITE,Tags.DELETE_FAVORITE );

	}

	private void showSoftKeyboard() {
		searchView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		mNeedKeyboard = false;
	}

	@Override
	public void onPause() {

		super.onPause();
		favoritesManager.unregisterListener(this);

		hideSoftKeyboard(searchView);

		// Cancels a pending search so that none fires after the user leaves the screen.
		if (searchTimer != null) {
			searchTimer.cancel();
		}

	}

	private View getAddRadioView() {
		View addRadioView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_add_new_medium, null);
		((TextView) addRadioView.findViewById(R.id.tv_add_medium))
				.setText(getString(R.string.tv_add_radio_station));

		addRadioView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				launchAddRadioActivity();

			}
		});

		return addRadioView;
	}

	private void launchAddRadioActivity() {

		mShowSectionListener
				.showSubSection(ContactUsFragment.newInstance(true));
	}

	/**
	 * Does nothing when offline (apart from a toast), when the fragment is not visible or when the
	 * query is empty. In the last case the page counter is left unchanged.
	 */
	private synchronized void doSearch() {
		if (MyPref.getInstance().isInOfflineMode()) {
			Toast.makeText(getActivity(), getString(R.string.error_no_connection), Toast.LENGTH_SHORT).show();

		} else if (!isVisible()) {

		} else {
			android.util.Log.d(TAG, "doSearch() called" + currentResultsPageNo
					+ " " + getSearchType());
			String query = searchView.getText().toString();

			if (query.length() > 0) {

				// Recorded so the checked-change listener can tell whether the type really
				// changed.
				mSearchType = getSearchType();

				// The progress view appears only for the first page; later pages are appended
				// silently.
				if (currentResultsPageNo == 0) {
					displayProgressView(true);
				}
				try {
					// getSearchType returns RADIOS only for the radios button; every other state,
					// including nothing checked, searches podcasts.
					if (mSearchType == SearchType.RADIOS) {
						// The pre-increment turns a reset counter of 0 into a request for page 1,
						// and the next scroll load asks for page 2.
						JPillowManager.getInstance().searchRadiosInCountry(
								getSelectedCountry(), query,
								++currentResultsPageNo, this);

					} else {
						JPillowManager.getInstance().searchPodcastsInCountry(
								getSelectedCountry(), query,
								++currentResultsPageNo, this);
					}
				} catch (IllegalStateException e) {
					Logs.w(TAG, "Countries list not ready. Search aborted");
				}
			}
		}

	}

	/**
	 * Returns true when the text equals the stored one; otherwise it stores the text and returns
	 * false. Initially nothing is stored, so the first text always counts as new.
	 */
	private boolean isTheSameAsLastRequest(String lastRequest) {

		boolean same;
		if (lastRequest.equals(mFullLastRequest)) {
			same = true;
		} else {
			same = false;
			mFullLastRequest = lastRequest;
		}
		return same;
	}

	/**
	 * Valid positions run from 0 to countriesMap.size(), because the adapter holds the "all" entry
	 * followed by one entry per key. Example: with 3 countries, position 0 returns showAllItems
	 * and position 2 returns the search name of the second sorted name. A position of -1 (nothing
	 * selected) throws.
	 */
	private String getSelectedCountry() throws IllegalStateException {

		int selectedCountry = countriesSpinner.getSelectedItemPosition();

		if (selectedCountry >= countriesMap.size() + 1 || selectedCountry < 0) {
			throw new IllegalStateException();
		}

		return selectedCountry == 0 ? showAllItems : countriesMap
				.get(countriesAdapter.getItem(selectedCountry));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity lacks either interface.
		mOnRefreshMenuListener = (DrawerController.OnRefreshMenuListener) activity;
		mShowPlayerListener = (pl.elsatec.newradio.fragments.BaseSubSectionFragment.ShowPlayerListener) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mOnRefreshMenuListener = null;
		mShowPlayerListener = null;
	}

	@Override
	public void onStop() {
		super.onStop();
		mOnRefreshMenuListener.onRefreshMenu();
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		// On a fresh start the countries are requested from the server while the spinner holds
		// only the "all" entry; after recreation the map comes back from the bundle without a
		// request.
		if (savedState == null) {
			JPillowManager.getInstance().getCountriesList(URLS.COUNTRIES_LIST,
					this);
			insertDataToAdapter();
		} else {
			restoreCountriesMap(savedState);
		}
	}

	/**
	 * keys and values are parallel arrays written by onSaveInstanceState; index i of each forms
	 * one entry.
	 */
	private void restoreCountriesMap(Bundle savedState) {
		String[] keys = savedState.getStringArray("countryNamesMapKeys");
		String[] values = savedState.getStringArray("countryNamesMapValues");

		countriesMap.clear();

		for (int i = 0; i < keys.length; i++) {
			countriesMap.put(keys[i], values[i]);
		}

		insertDataToAdapter();
	}

	/**
	 * Only appends; updateCountriesSpinner clears the adapter first, and in the other callers the
	 * adapter is still empty.
	 */
	private void insertDataToAdapter() {
		countriesAdapter.add(showAllItems);
		countriesAdapter.addAll(countriesMap.keySet());
	}

	private int getSearchType() {
		int searchType = SearchType.PODCAST;
		switch (mediaTypeGroup.getCheckedRadioButtonId()) {
		case R.id.tb_radios:
			searchType = SearchType.RADIOS;
			break;
		}

		return searchType;
	}

	/**
	 * Inverse of getSearchType: PODCAST gives podcasts, RADIOS gives radios, any other type throws.
	 */
	private static int getResourceFromType(int type) {
		int resourceId;
		switch (type) {
		case SearchType.PODCAST:
			resourceId = R.id.tb_podcasts;
			break;
		case SearchType.RADIOS:
			resourceId = R.id.tb_radios;
			break;
		default:
			throw new RuntimeException("Search not supported type. Type "
					+ type);
		}
		return resourceId;
	}

	/**
	 * Routes callbacks by tag; every tag other than countries and favorites is treated as a page
	 * of search results.
	 */
	@Override
	public void onObjectsListReceived(Tags objectsType,
			List<? extends JPillowObject> objects, boolean isLastPage) {

		switch (objectsType) {
		case COUNTRIES_LIST:
			updateCountriesSpinner(objects);

			break;
		case ADD_FAVORITE:
			updateFavorites();
			break;

		case DELETE_FAVORITE:
			updateFavorites();
			break;
		default:

			displayProgressView(false);
			showNothingToDisplayView(false);
			updateMediaList(objects, isLastPage);

			break;
		}
	}

	private void updateMediaList(List<? extends JPillowObject> items,
			boolean isLastPage) {

		// Page 1 means a new search, so old results are dropped and the list scrolls to the top;
		// later pages append.
		if (currentResultsPageNo == 1) {
			mediaList.clear();
			mediaListView.smoothScrollToPosition(0);
		}

		mediaList.addAll(items);
		mScrollLoader.setLastPage(isLastPage);
		updateFavorites();
	}

	/**
	 * Also the only place that notifies the adapter, so new result rows are drawn here too.
	 */
	public void updateFavorites() {
		mediaAdapter.setFavoritePermalinks(favoritesManager
				.getAllFavoritesPermalinks());
		mediaAdapter.notifyDataSetChanged();

	}

	private void updateCountriesSpinner(List<? extends JPillowObject> countries) {
		// put overwrites entries with the same name, so a repeated countries list merges into the
		// map instead of duplicating it.
		for (JPillowObject item : countries) {
			countriesMap.put(item.getName(), item.getSearchName());
		}

		// The adapter is rebuilt from the sorted map, keeping the "all" entry at position 0.
		countriesAdapter.clear();
		insertDataToAdapter();
	}

	@Override
	public void onObjectsListError(Tags objectsType, int responseCode) {
		// 404 and 307 mean no results here: for the first page the empty-state view replaces the
		// progress view instead of an error toast; later pages keep the visible results.
		if (responseCode == PillowError.NO_RESULTS_FOUND || responseCode == PillowError.NO_RESULTS_FOUND_SUGGESTION_PROVIDED) {
			// The counter was already incremented, so 1 means the first page failed; on later
			// pages the results already loaded stay visible.
			if (currentResultsPageNo <= 1) {
				showNothingToDisplayView(true);
				// switchViews has replaced the progress view, so the flag is cleared to keep
				// displayProgressView's guard in step.
				mShowing = false;
			}
		} else {
			displayProgressView(false);
			Toast.makeText(getActivity(),
					getString(R.string.error_downloading_media),
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showNothingToDisplayView(boolean show) {
		// Views are touched only while the fragment is running.
		if (isRunning()) {
			if (show) {
				ViewAnimator.getInstance().switchViews(nothingToDisplayView,
						progressView);
			} else {
				nothingToDisplayView.setVisibility(View.GONE);
			}
		}
	}

	private void displayProgressView(boolean show) {

		// Switching only on a real state change avoids re-running the same animation; showing
		// progress hides the empty view first.
		if (isRunning() && mShowing != show) {
			mShowing = show;

			if (show) {

				showNothingToDisplayView(false);
				ViewAnimator.getInstance().switchViews(progressView,
						mediaListView);
			} else {
				ViewAnimator.getInstance().switchViews(mediaListView,
						progressView);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Both arrays come from the same TreeMap, whose iteration order matches for keys and
		// values, so index i pairs them up.
		String[] values = new String[countriesMap.size()];
		final String[] keys = new String[countriesMap.size()];
		countriesMap.values().toArray(values);
		countriesMap.keySet().toArray(keys);

		outState.putStringArray("countryNamesMapKeys", keys);
		outState.putStringArray("countryNamesMapValues", values);

		// Null when no view was ever created, so the type is then not saved.
		if (mediaTypeGroup != null) {
			outState.putInt("checkedMediaTypeId",
					mediaTypeGroup.getCheckedRadioButtonId());
		}
	}

	@Override
	public void onClick(View view) {

		// The adapter must tag each clickable row view with its Integer position; the view id
		// selects the action.
		clickedMediaItemPosition = (Integer) view.getTag();

		if (view.getId() == R.id.ib_more) {
			showPopupMenu(view);

		} else if (view.getId() == R.id.iv_favorite) {
			toggleFavorite((ImageView) view);

		} else if (view.getId() == R.id.root_view) {
			onListItemClick();
		}
	}

	/**
	 * An out-of-range position is logged and the click is ignored. Radio items start playback,
	 * Podcast items open chapters, and other types do nothing.
	 */
	private void onListItemClick() {

		ReportAnalyticData.reportEvent(AnalyticsEventFactory
				.createFirstStreamLaunchEvent(
						R.string.event_media_play_search_result, getActivity()));

		JPillowObject clickedItem;
		try {
			clickedItem = mediaList.get(clickedMediaItemPosition);
		} catch (IndexOutOfBoundsException e) {
			Logs.w(TAG, "Error getting clicked media item: " + e.getMessage()
					+ ". Aborting.");
			Crashlytics.logException(e);
			return;
		}

		if (clickedItem instanceof Radio) {
			playChosenMediaItem();
		} else if (clickedItem instanceof Podcast) {
			showChosenPodcastChapters();
		}
	}

	private void toggleFavorite(ImageView view) {

		// The icon's selected state stands for the current favorite state; it is flipped at once,
		// before the favorites manager call.
		if (view.isSelected()) {
			view.setSelected(false);
			favoritesManager.deleteFavorite(mediaList.get(
					clickedMediaItemPosition).getPermalink(),
					FavoriteTypes.RADIOS);

		} else {
			view.setSelected(true);

			favoritesManager.saveFavoriteRadioOrPodcast(mediaList
					.get(clickedMediaItemPosition));
		}
	}

	protected void showPopupMenu(View view) {
			PopupMenu popup = new PopupMenu(getActivity(), view);
			popup.setOnMenuItemClickListener(this);

			// The menu follows the checked media type.
			if (getSearchType() == SearchType.RADIOS) {
				popup.inflate(R.menu.radiolist_item_popup_menu);
			} else {
				popup.inflate(R.menu.podcastlist_item_popup_menu);
			}

			popup.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// Unknown item ids return false so the click is passed on.
		boolean handled = true;
		switch (menuItem.getItemId()) {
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
			handled = false;
			break;
		}

		return handled;
	}

	private void showChosenPodcastChapters() {
		mShowSectionListener
				.showSubSection(PodcastChaptersFragment
						.newInstance(mediaList
								.get(clickedMediaItemPosition)));
	}

	private void showChosenStationSchedule() {

		// Only Product items open a schedule; other items are ignored.
		if (mediaList.get(clickedMediaItemPosition) instanceof Product) {
			mShowSectionListener.showSubSection(RadioScheduleFragment
					.newInstance((Product) mediaList
							.get(clickedMediaItemPosition)));
		}
	}

	private void playChosenMediaItem() {
		PlayingStarter playingStarter = new PlayingStarter();
		// The playback tag joins the class tag and the current query text; the player gets the
		// whole result list along with the chosen item.
		playingStarter.setTag(Debug.getClassTag(DiscoverSearchFragment.class)
				+ searchView.getText());
		playingStarter.setMediaList(mediaList);
		playingStarter.setProduct((Product) mediaList
				.get(clickedMediaItemPosition));
		mShowPlayerListener.showPlayer(playingStarter);
	}

	private void showSimilarMedia() {
		JPillowObject item = mediaList.get(clickedMediaItemPosition);
		PopMenuShowingControl.showSimilarMedia(item, mShowSectionListener,
				getActivity());
	}

	private void showChosenStationPodcasts() {
		final JPillowObject media = mediaList.get(clickedMediaItemPosition);
		mShowSectionListener.showSubSection(new VariousMediaListTool()
				.setActivityType(VariousMediaListTool.PODCASTS)
				.setCategory(media)
				.setEventOnShow(
						getString(R.string.screen_radio_station_podcast,
								media.getPermalink())).build());
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Resetting the page makes the next search start at page 1, which clears the old list.
		currentResultsPageNo = 0;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public void onCoverClick(final JPillowObject mediaItem,
			SquareImageView clickedCover) {

		// Clears cover selection across the list first, so only the clicked cover is marked.
		clearCoversSelection(mediaListView);
		clickedCover.setSelected(true);

		ReportAnalyticData.reportEvent(AnalyticsEventFactory
				.createFirstStreamLaunchEvent(
						R.string.event_media_play_search_result, getActivity()));
		super.onCoverClick(mediaItem, clickedCover);
	}

	public void showSoftInput(boolean show) {
		if (show) {
			ConstMethods.showKeyboard(getActivity(), searchView);
		} else {
			ConstMethods.hideKeyboard(getActivity(), searchView);
		}
	}

	@Override
	public String getElementTitleResources() {
		return getString(R.string.drawer_search);
	}

	@Override
	public void createMenu(MenuInflater menuInflater, Menu menu) {
		menuInflater.inflate(R.menu.menu_main_without_search, menu);
	}

	@Override
	public boolean onOptionItemSelected(int itemId) {
		// No option items are handled here.
		return false;
	}

	@Override
	public String geAnalyticsTag() {
		return getString(R.string.screen_search);
	}
}
