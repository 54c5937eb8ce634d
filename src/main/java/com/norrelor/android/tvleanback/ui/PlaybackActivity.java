/*
 * Runs the playback screen. onCreate creates the view model and a PlayController, lets the view
 * model start up, and pushes the radio JSON from the intent to the music service; this runs again
 * when the service connects. Control callbacks from the overlay are forwarded to the view model,
 * and showMainScreen places a PlaybackOverlayFragment in the playback frame. The static start
 * methods first give MediaWorker the category name and element list, then launch this activity
 * with the clicked element as JSON. Now-playing and status updates refresh the overlay fragment or
 * reach the view model.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.leanback.widget.Action;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.Utils;
import com.norrelor.android.tvleanback.inter.RefreshFavoriteListener;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.model.ElementType;
import com.norrelor.android.tvleanback.playercontroller.PlayController;
import com.norrelor.android.tvleanback.playercontroller.PlayerControllerData;
import com.norrelor.android.tvleanback.ui.playback.PlayBackActionController;
import com.norrelor.android.tvleanback.ui.viewmodel.PlaybackActivityViewModel;

import java.util.List;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.utils.MediaWorker;
import pl.zalbeno.musicplayer.player.MusicStatus;

/*
 * Activity for playback of media content, hosting the PlaybackOverlayFragment.
 */
public class PlaybackActivity extends BaseTVActivity implements
        NowPlayingSession.NowPlayingListener, PlayBackActionController.OnActionListener, PlaybackOverlayFragment.OnStoreSession, PlaybackOverlayFragment.OnItemSelectedListener, PlayController.OnPlayListener, PlaybackActivityViewModel.PlaybackActivityViewModelListener {
    public static final String EXTRA_NOTIFICATION_ID = "PlaybackOverlayActivity/EXTRA_NOTIFICATION_ID";
    public static final String EXTRA_RADIO = "PlaybackOverlayActivity/EXTRA_RADIO";
    private PlaybackActivityViewModel mViewModel;
    private PlayController mPlayController;
    /**
     * Milliseconds, since Handler.postDelayed takes its delay in milliseconds.
     */
    private static final long DELAY_WAITING_FOR_DO_REFRESH = 300;
    /**
     * Fractions of the screen: 0.025 on each side plus 0.95 for the media adds up to 1.0 across
     * and down.
     */
    private static final double MEDIA_BOTTOM_MARGIN = 0.025;
    private static final double MEDIA_TOP_MARGIN = 0.025;
    private static final double MEDIA_RIGHT_MARGIN = 0.025;
    private static final double MEDIA_LEFT_MARGIN = 0.025;
    private static final double MEDIA_WIDTH = 0.95;
    private static final double MEDIA_HEIGHT = 0.95;
    private static final String TAG = "PlaybackOverlayActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playback_controls);

        mViewModel = new PlaybackActivityViewModel(this);
        mPlayController = new PlayController(this, this);

        mViewModel.onCreate();
        // Also called from onVLCMusicserviceConnected, so it runs again once the service connects.
        setDataToService();
    }

    @Override
    public void showMainScreen() {
        // replace drops any fragment already in the frame, so repeated calls leave a single
        // overlay.
        getFragmentManager().beginTransaction()
                .replace(getFrameId(), new PlaybackOverlayFragment())
                .commit();
    }

    private int getFrameId() {
        return R.id.playback_controls_frame;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    private void refreshFragment() {
        // The cast assumes the frame holds the PlaybackOverlayFragment that showMainScreen puts
        // there.
        PlaybackOverlayFragment fragment = (PlaybackOverlayFragment) getFragmentManager().findFragmentById(getFrameId());
        fragment.refreshState();
    }

    @Override
    public void refreshFavorite() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.playback_controls_frame);
        // The instanceof check skips the call when the frame is empty or holds a fragment that
        // doesn't take favorite refreshes.
        if (fragment instanceof RefreshFavoriteListener) {
            ((RefreshFavoriteListener) getFragmentManager().findFragmentById(R.id.playback_controls_frame)).onRefreshFavorite();
        }
    }

    @Override
    public void onVLCMusicserviceConnected() {
        super.onVLCMusicserviceConnected();
        setDataToService();
    }

    private void setDataToService() {
        try {
            // With a radio JSON extra, the service gets that element. Without one, as after
            // start(context), the current playing data is only queried after a short delay.
            if (getIntent().getStringExtra(PlaybackActivity.EXTRA_RADIO) != null)
                getRemoteMusicSerivceCommunication().setData(getIntent().getStringExtra(PlaybackActivity.EXTRA_RADIO), null);
            else
                setPostLiveRefresh();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for now-playing updates each time the screen resumes.
        mNowPlayingSession.registerNowPlayingListener(this);
    }

    private void setPostLiveRefresh() {
        Runnable doDataRefresh = new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because the connection can change during the 300 ms
                // delay.
                if (mNorrelorServiceConnectionManager.isConnected()) {
                    try {
                        getRemoteMusicSerivceCommunication().getPlayingData();
                        getRemoteMusicSerivceCommunication().getMusicStatus();
                        getRemoteMusicSerivceCommunication().getLastServerResponse();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        // new Handler() binds to the looper of the thread calling setPostLiveRefresh, so the
        // queries run on that thread after the delay.
        new Handler().postDelayed(doDataRefresh, DELAY_WAITING_FOR_DO_REFRESH);
    }

    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        return true;
    }

    @Override
    public void showError(String stringResourceId) {

    }

    @Override
    public void refreshBecauseNewProduct(Product product, boolean getLastServerResposne) {
        refreshFragment();
    }

    @Override
    public void refreshBecauseNewLive(Live live) {

    }

    @Override
    public void onActionPlayPause() {
        mViewModel.onActionPlayPause();
    }

    @Override
    public void onActionNext() {
        mViewModel.onActionNext();
    }

    @Override
    public void onActionPrev() {
        mViewModel.onActionPrev();
    }

    @Override
    public void onActionFastForward() {
        mViewModel.onActionFastForward();
    }

    @Override
    public void onActionRewind() {
        mViewModel.onActionRewind();
    }

    @Override
    public void onActionFavoriteAction() {
        mViewModel.onActionFavoriteAction();
    }

    @Override
    public boolean isActualFavorite() {
        // Favorite state is read from FavDAO on each call, keyed by the view model's main
        // permalink.
        return FavDAO.getInstance().isFav(mViewModel.getMainPermalink());
    }

    @Override
    public void onActionMinimize() {
        // Minimize behaves like the back key.
        onBackPressed();
    }

    @Override
    public void onActionInfo() {
        mViewModel.onActionInfo();
        // Chapters open the podcast details of the parent element; anything else opens the info
        // screen for the now-playing element.
        if (mNowPlayingSession.getNowPlaying().getType().equals("chapter")) {
            PodcastDetailsActivity.start(this, Element.fromJson(mNowPlayingSession.getParent().toString()));
        } else
            InfoActivity.start(this, Element.fromJson(mNowPlayingSession.getNowPlayingJson()));
    }

    @Override
    public NowPlayingSession getSession() {
        return mNowPlayingSession;
    }

    @Override
    public void onItemSelected(Object item) {
        // Action items are ignored here; only Element items go on to playback.
        if (!(item instanceof Action)) {
            Element element = (Element) item;
            // For radio or chapter items the activity finishes, but finish doesn't return, so the
            // selection still reaches the controller below.
            if (element.getElementType() == ElementType.RADIO || element.getElementType() == ElementType.CHAPTER)
                finish();
            mPlayController.onElementSelected(PlayerControllerData.Builder().setItem(element).build());
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public String geAnalyticsTag() {
        return "Main player activity";
    }

    public static void start(Context context, Element item, List<Element> items, String categoryName) {

        // When converting the list yields null, the queue falls back to the single clicked
        // element.
        List<? extends JPillowObject> converted = Utils.covertToPillow(items);
        if (converted != null) {
            MediaWorker.getInstance().start(categoryName, converted);
        } else {
            MediaWorker.getInstance().start(categoryName, Utils.covertToPillow(item));
        }
        // Then launches the activity carrying the clicked element as JSON.
        start(context, item);
    }

    public static void start(Context context, Element item, String categoryName) {
        MediaWorker.getInstance().start(categoryName, Utils.covertToPillow(item));
        start(context, item);
    }

    /**
     * Launches without EXTRA_RADIO, so setDataToService takes the delayed-refresh path.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PlaybackActivity.class));
    }

    /**
     * Shared by both public overloads that take an element, after they have filled MediaWorker.
     */
    private static void start(Context context, Element item) {
        Intent intent = new Intent(context, PlaybackActivity.class);
        intent.putExtra(PlaybackActivity.EXTRA_RADIO, item.toJson());
        context.startActivity(intent);
    }

    @Override
    public void musicStatusChanged(MusicStatus musicStatus) {
        // The base class sees the new status first, then the view model.
        super.musicStatusChanged(musicStatus);
        mViewModel.musicStatusChanged(musicStatus);
    }

}
