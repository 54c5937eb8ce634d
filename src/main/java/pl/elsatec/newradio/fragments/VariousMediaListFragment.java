/*
 * Shows a paged list of mixed media fetched from a search URL, optionally keeping only radios or
 * only podcasts, and opens categories as nested lists of the same kind. Pages are requested one at
 * a time through JPillowManager, with this fragment passed as the callback, and each received page
 * is filtered by the selection mode before it reaches the base list. When no title was supplied,
 * the name of the first received item becomes the title and is pushed to the host activity. Taps
 * on items other than categories report the configured press event, and all setup fields are saved
 * to and restored from the instance state bundle.
 */
package pl.elsatec.newradio.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.toolbar.AppTitleChangeListner;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.VariousMediaListTool;
import pl.elsatec.newradio.utils.event.AnalyticEvent;
import pl.elsatec.newradio.views.SquareImageView;
import pl.zalbeno.musicplayer.utils.Check;

public final class VariousMediaListFragment extends BaseMediaListFragment
        implements MainActivitySelector.TitledElementListner {

    private static final String TAG = VariousMediaListFragment.class.getCanonicalName();

    /**
     * Selection modes accepted by newInstance; any value other than 1 or 2 behaves like
     * SHOW_ALL_MEDIA and lets every item through.
     */
    public static final int SHOW_ONLY_RADIOS = 1;
    public static final int SHOW_ONLY_PODCASTS = 2;
    public static final int SHOW_ALL_MEDIA = 0;
    private static final int FIRST_PAGE = 1;

    private String searchUrl;
    private String mTitle;
    private String mAnalyticsTag;
    private AnalyticEvent mEventOnPress;
    private int selection;
    /**
     * When true, the first page may be served from cache; it is saved and restored with the other
     * setup fields.
     */
    private boolean mIsCacheRequest;
    private AppTitleChangeListner mAppTitleChangeListener;

    /**
     * searchUrl is checked for null before the fragment is built, while the title may be null and
     * is then taken from the first received item. Analytics and cache options are set afterwards
     * through the setters.
     */
    public static VariousMediaListFragment newInstance(String searchUrl, String title, int selection) {
        Check.Argument.isNotNull(searchUrl, "SearchUrl");
        VariousMediaListFragment fragment = new VariousMediaListFragment();
        fragment.searchUrl = searchUrl;
        fragment.selection = selection;
        fragment.mTitle = title;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring overwrites what newInstance and the setters set, so every such field is also
        // written in onSaveInstanceState.
        if (savedInstanceState != null)
            loadState(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement AppTitleChangeListner, otherwise this cast throws
        // ClassCastException on attach.
        mAppTitleChangeListener = (AppTitleChangeListner) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a page arriving after detach does not reach the old activity;
        // onObjectsListReceived checks for null before using it.
        mAppTitleChangeListener = null;
    }

    private void loadState(Bundle savedInstanceState) {
        searchUrl = savedInstanceState.getString("searchUrl");
        // A missing selection falls back to 0, which is SHOW_ALL_MEDIA.
        selection = savedInstanceState.getInt("mediaSelection", 0);
        mTitle = savedInstanceState.getString("title");
        mEventOnPress = savedInstanceState.getParcelable("event");
        mAnalyticsTag = savedInstanceState.getString("analitic");
        mIsCacheRequest = savedInstanceState.getBoolean("catch");
    }

    public void setEventOnShow(String eventOnShow) {
        mAnalyticsTag = eventOnShow;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("searchUrl",searchUrl);
        outState.putInt("mediaSelection",selection);
        outState.putString("title",mTitle);
        // The event is stored only when set, so after a restore without it getParcelable gives
        // null and press reporting stays off.
        if(mEventOnPress != null )
            outState.putParcelable("event",mEventOnPress);
        outState.putString("analitic",mAnalyticsTag);
        outState.putBoolean("catch",mIsCacheRequest);

    }

    @Override
    protected void getNextPageOfSearchResults() {
        // Pre-increment: the page counter starts at 0, so the first call requests page 1. Only
        // that page may be served from cache, and only when mIsCacheRequest is set.
        JPillowManager.getInstance().getVariousMedia(searchUrl,++currentResultsPageNo,this,currentResultsPageNo == FIRST_PAGE && mIsCacheRequest);
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objectsList,
                                      boolean isLastPage) {
        // The title below is read from the page as received, before filtering.
        super.onObjectsListReceived(objectsType, filterList(objectsList), isLastPage);

        // The title is filled only once: after the first non-empty page mTitle is non-null, and
        // later pages leave it alone.
        if(mTitle == null && objectsList.size() > 0){
            mTitle = objectsList.get(0).getName();
            if(mAppTitleChangeListener != null)
                mAppTitleChangeListener.setAppTitle(mTitle);
        }

    }

    /**
     * For modes 1 and 2 a new list keeps items by runtime type; a page of [Radio, Podcast,
     * Category] gives [Radio] for SHOW_ONLY_RADIOS and [Podcast] for SHOW_ONLY_PODCASTS, so
     * categories are dropped in both filtered modes. Any other mode returns the received list
     * object itself.
     */
    private List<? extends JPillowObject> filterList(List<? extends JPillowObject> objectsList) {
        List<JPillowObject> list = new ArrayList<>();
        if(selection == SHOW_ONLY_RADIOS){
            for (JPillowObject media : objectsList) {
                if(media instanceof Radio){
                    list.add(media);
                }
            }
        } else if(selection == SHOW_ONLY_PODCASTS){
            for (JPillowObject media : objectsList) {
                if(media instanceof Podcast){
                    list.add(media);
                }
            }
        } else {
            list = (List<JPillowObject>) objectsList;
        }
        return list;
    }

    @Override
    protected void listViewItemClicked(View view) {

        JPillowObject media;
        try {
            media = getClickedMedium();
        } catch(ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }

        if(media instanceof Category){
            // A category opens a new list for its permalink, carrying the press event along and
            // allowing the cache for its first page; no press event is reported for categories.
            mShowSectionListener.showSubSection(new VariousMediaListTool()
                    .setNewCategory()
                    .setCategory(media.getPermalink(),media.getName())
                    .setEventOnShow(getString(R.string.screen_category, media.getPermalink()))
                    .setEventOnPress(mEventOnPress)
                    .setIsCacheRequest(true)
                    .build());

        } else {
            // This dispatches to this class's override, so the press event is reported as well;
            // the covers are then redrawn to show the new selection.
            onCoverClick(media,mediaList);
            refreshCoversSelection(mediaListView);
        }

    }

    @Override
    public void onCoverClick(JPillowObject jPillowObject, SquareImageView clickedCover) {
        super.onCoverClick(jPillowObject, clickedCover);
        reportToAnalytic(jPillowObject);
    }

    @Override
    public void onCoverClick(JPillowObject clickedMedia, List<? extends JPillowObject> mediaList) {
        super.onCoverClick(clickedMedia, mediaList);
        reportToAnalytic(clickedMedia);
    }

    private void reportToAnalytic(JPillowObject clickedMedia) {
        // Categories are never reported; other items are reported only if a press event was set.
        if(! (clickedMedia instanceof Category) && mEventOnPress != null){
            ReportAnalyticData.reportEvent(mEventOnPress);
        }
    }

    @Override
    protected void showPopupMenu(View mediaView) {

        JPillowObject media;
        try {
            media = getClickedMedium();
        } catch(ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }

        PopupMenu popup = new PopupMenu(getActivity(), mediaView);

        popup.setOnMenuItemClickListener(this);
        // The menu depends on the item's type string: "podcast" gets the podcast menu, every other
        // type gets the radio menu.
        if(media.getType().equals("podcast"))
            popup.inflate(R.menu.podcastlist_item_popup_menu);
        else
            popup.inflate(R.menu.radiolist_item_popup_menu);

        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false for ids this fragment does not handle, so the click is reported as not
        // consumed.
        boolean result = true;
        switch(item.getItemId()) {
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
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Nothing fetched yet: start loading from the first page
        if(currentResultsPageNo == 0) {
            // Clearing first keeps old items from mixing with the fresh first page.
            mediaList.clear();
            getBeginResults();
        }
    }

    @Override
    public String getElementTitleResources() {
        // Null until the first non-empty page arrives when no title was supplied.
        return mTitle;
    }

    public void setEventOnPress(AnalyticEvent eventOnPress) {
        mEventOnPress = eventOnPress;
    }

    @Override
    public String geAnalyticsTag() {
        return mAnalyticsTag;
    }

    public void setIsCacheRequest(boolean isCacheRequest) {
        mIsCacheRequest = isCacheRequest;
    }
}
