/*
 * Hosts the now-playing screen: it fills three child containers with part fragments built from the
 * session's current product, keeps the toolbar title matched to that product, and controls an info
 * menu item. The fragment listens to the session only between onResume and onPause, and it
 * rebuilds the children only when refreshBecauseNewProduct reports a new product type. The info
 * item is handled by checkIfInfo. It hides the item and remembers the checked object in
 * mLastObject so the same product is not checked twice. It then requests radio shows or podcast
 * chapters, and the reply shows the item when the list has entries. Nothing happens until
 * createMenu has stored the menu item.
 */
package pl.elsatec.newradio.fragments.nowplaying;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.NewMainActivity;
import com.norrelor.android.norrelor.R;
import com.norrelor.android.norrelor.drawer.DrawerController;
import com.norrelor.android.norrelor.main.MainActivitySelector;
import com.norrelor.android.norrelor.toolbar.AppTitleChangeListner;

import java.util.Calendar;
import java.util.List;

import pl.elsatec.newradio.fragments.BaseSubSectionFragment;
import pl.elsatec.newradio.fragments.NorrelorScreenFragment;
import pl.elsatec.newradio.fragments.nowplaying.player.NowPlayingFragmentFactory;
import pl.elsatec.newradio.fragments.schedule.RadioScheduleFragment;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.PopMenuShowingControl;

public class NowPlayingFragment extends NorrelorScreenFragment
        implements NowPlayingSession.NowPlayingListener,
        MainActivitySelector.TitledElementListner,
        NewMainActivity.OnChangeMenuListener,
        JPillowListener {

    private static final long DELAY_WAITING_FOR_DO_REFRESH = 300;
    /**
     * Page number passed when requesting podcast chapters.
     */
    private static final int FIRST_PAGE = 1;
    private DrawerController.OnRefreshMenuListener mOnRefreshMenuListener;
    private MenuItem mInfoButton;
    private NowPlayingSession mNowPlayingSession;
    private BaseSubSectionFragment.ShowSectionListener mShowSectionListener;
    /**
     * Object whose info was last requested. It is compared by JSON text and cleared on resume and
     * pause so the check runs again.
     */
    private JPillowObject mLastObject;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement all three listener interfaces; a cast fails with
        // ClassCastException otherwise.
        mNowPlayingSession = ((NowPlayingSession.NowPlayingSessionListener) activity).getNowPlayingSession();
        mShowSectionListener = (BaseSubSectionFragment.ShowSectionListener) activity;
        mOnRefreshMenuListener = (DrawerController.OnRefreshMenuListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mNowPlayingSession = null;
        mShowSectionListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so session callbacks arrive only while the screen
        // is resumed.
        mNowPlayingSession.registerNowPlayingListener(this);
        onRefreshMenu();
    }

    private void onRefreshMenu() {
        // Clearing this makes getInfoObject treat the current product as unseen, so the next
        // createMenu checks it again.
        mLastObject = null;
        mOnRefreshMenuListener.onRefreshMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowPlayingSession.unregisterNowPlayingListener(this);
        mLastObject = null;
        onRefreshMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_now_playing, container, false);
        // mInfoButton is usually still null here, so checkIfInfo does nothing until createMenu
        // stores the item and repeats the check.
        createFragments();
        checkIfInfo();
        return view;
    }

    private void createFragments() {
        Product product = mNowPlayingSession.getNowPlaying();
        JPillowObject parent = mNowPlayingSession.getParent();
        // With nothing playing, no children are added and the containers stay empty until a
        // new-type product arrives.
        if (product!=null) {
            NowPlayingPartFragment nowPlayingPlayerDescriptionFragment = NowPlayingFragmentFactory.createNowPlayingDescriptionFragment(mNowPlayingSession);
            NowPlayingPartFragment nowPlayingPlayerFragment = NowPlayingFragmentFactory.createNowPlayingPlayerFragment(mNowPlayingSession);
            NowPlayingPartFragment nowPlayingCaption = NowPlayingFragmentFactory.createPlayingCaption(mNowPlayingSession);
            // Using replace instead of add lets a rebuild swap the existing children rather than
            // stack new ones on top.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.now_playing_description_container, nowPlayingPlayerDescriptionFragment)
                    .replace(R.id.now_playing_player_container, nowPlayingPlayerFragment)
                    .replace(R.id.now_playing_caption_container, nowPlayingCaption)
            .commit();
            // Only the player part receives the parent here; the description and caption parts do
            // not.
            nowPlayingPlayerFragment.setParent(parent);
        }
    }

    private void checkIfInfo() {
        JPillowObject nowPlaying = getInfoObject();
        if (nowPlaying!=null) {
            // Hidden until a reply arrives; for types other than radio or show no request is made,
            // so the item stays hidden.
            mInfoButton.setVisible(false);
            mLastObject = nowPlaying;
            if (nowPlaying.getType().equals("radio"))
                JPillowManager.getInstance().getRadioShows(nowPlaying.getPermalink(), Calendar.getInstance(), this);
            if (nowPlaying.getType().equals("show"))
                JPillowManager.getInstance().getPodcastChapters(((Show)nowPlaying).getPodcastPermalink(), this, FIRST_PAGE);
        }
    }

    @Nullable
    private JPillowObject getInfoObject() {
        // Three outcomes. With no menu item yet, it returns null. For a chapter it shows the item
        // at once and returns null, because the chapter's info is its parent. Otherwise it returns
        // the current product, unless nothing is playing or the product's JSON equals
        // mLastObject's. For example, a second check of the same radio returns null and leaves the
        // item as it was.
        JPillowObject nowPlaying;
        if (mInfoButton==null)
            nowPlaying = null;
        else if (mNowPlayingSession.getNowPlaying()!=null && mNowPlayingSession.getNowPlaying().getType().equals("chapter")) {
            mInfoButton.setVisible(true);
            nowPlaying = null;
        } else {
            nowPlaying = mNowPlayingSession.getNowPlaying();
            if (nowPlaying==null || (mLastObject!=null && mLastObject.getJsonObject().toString().equals(nowPlaying.getJsonObject().toString())))
                nowPlaying = null;
        }
        return nowPlaying;
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> objects, boolean isLastPage) {
        // The same callback answers both the radio-shows and chapters requests: an empty list
        // hides the item, and any entries show it.
        mInfoButton.setVisible(!objects.isEmpty());
    }

    @Override
    public void onObjectsListError(Tags objectsType, int responseCode) {

    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean isNewType) {
        // A product of the same type keeps the existing children; only a type change rebuilds
        // them.
        if (isNewType)
            createFragments();
        setApplicationTitle(product);
        checkIfInfo();
    }

    private void setApplicationTitle(Product product) {
        if (getActivity() instanceof AppTitleChangeListner) {
            String title = getNameOfScreen(product);
            ((AppTitleChangeListner) getActivity()).setAppTitle(title);
        }
    }

    private String getNameOfScreen(Product product) {
        // A null product gives "". A chapter with a session parent gives the parent's name, and a
        // chapter without one gives "". Any other type gives the product's own name.
        return product == null ? "" : product.getType().equals("chapter") && mNowPlayingSession.getParent()!=null ?
                mNowPlayingSession.getParent().getName() : !product.getType().equals("chapter")  ? product.getName() : "";
    }

    @Override
    public void refreshBecauseNewLive(Live live) {
    }

    @Override
    public void createMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.menu_play, menu);
        mInfoButton = menu.findItem(R.id.action_info);
        // The check is skipped when nothing is playing, because getInfoObject would return null
        // anyway.
        if (mNowPlayingSession.getNowPlaying() != null)
            checkIfInfo();
    }

    @Override
    public boolean onOptionItemSelected(int resId) {
        boolean itemFound = false;
        // Returns false for every other id, so the caller can handle them elsewhere.
        if (resId==R.id.action_info) {
            showObjectInfo(mNowPlayingSession.getNowPlaying());
            itemFound = true;
        }
        return itemFound;
    }

    public void showEpisode(JPillowObject nowPlaying) {
        PopMenuShowingControl.showEpisode(nowPlaying, mShowSectionListener);
    }

    public void showObjectInfo(JPillowObject object) {
        // A Radio reports an event and opens its schedule. A Chapter with a parent reports an
        // event and opens the parent's episode. Any other object, including null, does nothing.
        if (object instanceof Radio) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_info_station, getActivity()));
            mShowSectionListener.showSubSection( RadioScheduleFragment.newInstance((Radio) object) );
        } else if (object instanceof Chapter && mNowPlayingSession.getParent()!=null) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createFirstStreamLaunchEvent(R.string.event_media_info_podcast, getActivity()));
            showEpisode(mNowPlayingSession.getParent());
        }
    }

    @Override
    public String getElementTitleResources() {
        // Uses the same naming rules as the toolbar title.
        return getNameOfScreen(mNowPlayingSession.getNowPlaying());
    }

    @Override
    public String geAnalyticsTag() {
        return getString(R.string.screen_main_player);
    }

}
