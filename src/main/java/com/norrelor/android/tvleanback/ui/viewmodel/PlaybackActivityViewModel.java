/*
 * Turns the playback screen's button actions into calls on the remote music service supplied by
 * the listener. Play/pause, next and previous also report analytics events. The favourite button
 * toggles the now-playing item, or a chapter's podcast, in favourites. favoritesManager is set in
 * onCreate, so onCreate must run before onActionFavoriteAction. mStatus holds the last status
 * passed to musicStatusChanged.
 */
package com.norrelor.android.tvleanback.ui.viewmodel;

import android.app.Activity;
import android.os.RemoteException;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.tvleanback.R;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.databases.favorites.FavoriteTypes;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;

public class PlaybackActivityViewModel  {
    private final PlaybackActivityViewModelListener mListener;

    private  FavoritesManager favoritesManager;
    private  MusicStatus mStatus;

    public PlaybackActivityViewModel(PlaybackActivityViewModelListener listener) {
        mListener = listener;
    }

    public void onCreate() {
        favoritesManager = MyApplication.getInstance().getFavoritesManager();
        mListener.showMainScreen();
    }

    /**
     * A RemoteException is printed and swallowed, and then the play report is skipped.
     */
    public void onActionPlayPause() {
        try {
            mListener.getRemoteMusicSerivceCommunication().
                    playPauseMusic();
            reportPlayIfNeed();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the status from before the toggle, so an event is sent when the player was not playing,
     * meaning the press starts playback. Nothing is sent until some status has arrived.
     */
    private void reportPlayIfNeed() {
        if (mStatus != null &&
                !MusicPlayer.checkIfPlayerIsPlaying(mStatus)) {
            ReportAnalyticData.reportEvent(
                    AnalyticsEventFactory.createFirstStreamLaunchEvent(
                            R.string.event_media_player,
                            mListener.getActivity()
                    ));
        }
    }

    public void onActionNext() {
        try {
            // Reported before the service call, so the event goes out even when the call throws.
            // onActionPrev works the same way.
            ReportAnalyticData.reportEvent(
                    AnalyticsEventFactory.createFirstStreamLaunchEvent(
                            R.string.event_media_next,
                            mListener.getActivity()
                    ));
            mListener.getRemoteMusicSerivceCommunication().
                    nextTrack();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onActionPrev() {

        try {
            ReportAnalyticData.reportEvent(
                    AnalyticsEventFactory.createFirstStreamLaunchEvent(
                            R.string.event_media_previous,
                            mListener.getActivity()
                    ));
            mListener.getRemoteMusicSerivceCommunication().
                    previousTrack();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fast forward and rewind report no analytics event.
     */
    public void onActionFastForward() {
        try {

            mListener.getRemoteMusicSerivceCommunication().fastForward();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void onActionRewind() {
        try {

            mListener.getRemoteMusicSerivceCommunication().rewind();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Favourites are keyed by getMainPermalink, so a chapter toggles its podcast. Deleting picks
     * PODCASTS for a chapter and RADIOS for anything else. Saving stores a radio itself and a
     * chapter's session parent, when present, and any other type saves nothing. The add event is
     * reported whenever the item was not a favourite, even if nothing was saved.
     */
    public void onActionFavoriteAction() {

        Product product = getNowPlayingSession().getNowPlaying();
        String permalink = getMainPermalink();
        boolean isFav = FavDAO.getInstance().isFav(permalink);
        if (isFav) {
            favoritesManager.deleteFavorite(permalink,
                    product.getType().equals("chapter") ?
                            FavoriteTypes.PODCASTS : FavoriteTypes.RADIOS);
        } else if (product.getType().equals("radio")) {
            favoritesManager.saveFavoriteRadioOrPodcast(product);
        } else if (product.getType().equals("chapter")
                && getNowPlayingSession().getParent() != null) {
            favoritesManager.saveFavoriteRadioOrPodcast(getNowPlayingSession().getParent());
        }

        if (!isFav) {
            ReportAnalyticData.reportEvent(
                    AnalyticsEventFactory.createFirstFavoriteAddedEvent(
                            R.string.event_add_to_favorite,
                            product,
                            mListener.getActivity()
                    ));
        }
        mListener.refreshFavorite();
    }

    public String getMainPermalink() {
        // A chapter resolves to its podcast's permalink through the cast; every other type uses
        // its own permalink.
        return getNowPlayingSession().getNowPlaying().getType().equals("chapter") ?
                ((Chapter) getNowPlayingSession().getNowPlaying()).getPodcastPermalink() :
                getNowPlayingSession().getNowPlaying().getPermalink();
    }

    public void onActionInfo() {

    }

    private NowPlayingSession getNowPlayingSession() {
        return mListener.getNowPlayingSession();
    }

    public interface PlaybackActivityViewModelListener extends
            IRemoteMusicServiceCommunication,
            NowPlayingSession.NowPlayingSessionListener {
        void showMainScreen();
        Activity getActivity();
        void refreshFavorite();
    }

    /**
     * Stores the latest status for reportPlayIfNeed to check on the next play/pause.
     */
    public void musicStatusChanged(MusicStatus status) {
        mStatus = status;
    }
}
