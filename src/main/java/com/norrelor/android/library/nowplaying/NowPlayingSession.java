/*
 * Holds the current playback state: product, parent, permalink, raw JSON, live data, error,
 * message and music status. It pushes changes to two listener lists. Each listener is registered
 * at most once and receives the current state immediately, so late subscribers need not wait for
 * the next change. The overridden setters differ in when they notify. Errors and live data notify
 * only on change and music status on every call. A new product notifies only when
 * refreshBecauseNewProduct runs, not on setNowPlaying.
 */
package com.norrelor.android.library.nowplaying;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.broadcast.NowPlayingBrodcastResiver;

import java.util.ArrayList;
import java.util.List;

import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;

  public class NowPlayingSession extends NowPlayingBrodcastResiver {

    private Product mNowPlaying;
    private String mNowPlayingPermalink;
    private JPillowObject mParent;
    private String mError;
    private String[] mMessage;
    private MusicStatus mMusicStatus;
    private Live mLiveData;
    private String mNowPlayingJson;

    /**
     * An indexOf check on add keeps each listener in a list at most once. Removing a listener that
     * is not present does nothing.
     */
    private List<NowPlayingListener> mNowPlayingListeners = new ArrayList<>();
    private List<OnMusicStatusListener> mMusicStatusListener = new ArrayList<>();

    /**
     * Registers now playing listener and sends it the current data
     * @param nowPlayingListener now playing listener
     */
    public void registerNowPlayingListener(NowPlayingListener nowPlayingListener) {
        if (nowPlayingListener != null && mNowPlayingListeners.indexOf(nowPlayingListener) == -1) {
            mNowPlayingListeners.add(nowPlayingListener);
            sendDataToNewListener(nowPlayingListener);
        }
    }

    /**
     * This method sends all data needed to newly created object
     * @param nowPlayingListener now playing listener
     */
    private void sendDataToNewListener(NowPlayingListener nowPlayingListener) {
        // Replayed products always pass isNowPlayingNewType as false. Unset fields are skipped, so
        // a fresh session sends nothing.
        if (mNowPlaying != null) {
            nowPlayingListener.refreshBecauseNewProduct(mNowPlaying, false);
        }

        if (mLiveData != null) {
            nowPlayingListener.refreshBecauseNewLive(mLiveData);
        }

        if (mError != null) {
            nowPlayingListener.showError(mError);
        }
    }

    /**
     * Unregisters now playing listener
     * @param nowPlayingListener    now playing listener
     */
    public void unregisterNowPlayingListener(NowPlayingListener nowPlayingListener) {
        if (nowPlayingListener != null) {
            mNowPlayingListeners.remove(nowPlayingListener);
        }
    }

    /**
     * Registers music status listener
     * @param musicStatusListener music status listener
     */
    public void registerMusicStatusListener(OnMusicStatusListener musicStatusListener) {
        if (musicStatusListener != null && mMusicStatusListener.indexOf(musicStatusListener) == -1) {
            mMusicStatusListener.add(musicStatusListener);
            if (mMusicStatus != null) {
                musicStatusListener.musicStatusChanged(mMusicStatus);
            }
        }
    }

    /**
     * Unregisters music status listener
     * @param musicStatusListener    music status listener
     */
    public void unregisterMusicStatusListener(OnMusicStatusListener musicStatusListener) {
        if (musicStatusListener != null) {
            mMusicStatusListener.remove(musicStatusListener);
        }
    }

    /**
     * set error and distributes to views
     * @param newError new error
     */
    @Override
    protected void setError(String newError) {
        // Only a stored error equal to newError suppresses the update. While no error is stored,
        // every call notifies, even setError(null), which sends null to showError.
        if (mError == null || !mError.equals(newError)) {
            mError = newError;

            for (NowPlayingListener nowPlayingListener : mNowPlayingListeners) {
                nowPlayingListener.showError(newError);
            }
        }
    }

    @Override
    public JPillowObject getNowPlayingParent() {
        return mParent;
    }

    @Override
    protected void refreshBecauseNewProduct(boolean isNowPlayingNewType) {
        // Sends whatever setNowPlaying stored, so setNowPlaying must run first for listeners to
        // see the new product.
        for (NowPlayingListener nowPlayingListener : mNowPlayingListeners) {
            nowPlayingListener.refreshBecauseNewProduct(mNowPlaying, isNowPlayingNewType);
        }
    }

    public String getNowPlayingPermalink(){
        return mNowPlayingPermalink;
    }

    public void setNowPlayingPermalink(String permalink){
        mNowPlayingPermalink = permalink;
    }

    @Override
    public void setNowPlaying(Product product) {
        this.mNowPlaying = product;
        // The permalink follows the product, and a null product gives a null permalink. A later
        // setNowPlayingPermalink call overrides it until the next product is set.
        mNowPlayingPermalink = mNowPlaying != null ? mNowPlaying.getPermalink() : null;
    }

    @Override
    public void setNowPlayingParent(JPillowObject parent) {
        mParent = parent;
    }

    @Override
    public void setNowPlayingJson(String json) {
        mNowPlayingJson = json;
    }

    @Override
    public String getNowPlayingJson() {
        return mNowPlayingJson;
    }

    @Override
    public Product getNowPlaying() {
        return mNowPlaying;
    }

    public Live getLiveData() {
        return mLiveData;
    }

    @Override
    protected void setMusicStatus(MusicStatus status) {
        // Unlike errors and live data there is no change check, so every call reaches every
        // listener, even when the status is the same.
        mMusicStatus = status;
        for (OnMusicStatusListener onMusicStatusListener : mMusicStatusListener) {
            onMusicStatusListener.musicStatusChanged(mMusicStatus);
        }
    }

    @Override
    protected void setMessage(String[] message) {
        // Messages are only stored; no listener is told about them.
        mMessage = message;
    }

    @Override
    public void setLiveData(Live liveData) {
        // The same suppression rule as setError applies: an equal stored Live is skipped. While
        // none is stored, every call notifies, including one with null.
        if (mLiveData == null || !mLiveData.equals(liveData)) {
            mLiveData = liveData;
            for (NowPlayingListener nowPlayingListener : mNowPlayingListeners) {
                nowPlayingListener.refreshBecauseNewLive(mLiveData);
            }
        }
    }

    public JPillowObject getParent() {
        return mParent;
    }

      public String getError() {
          return mError;
      }

      public MusicStatus getMusicStatus() {
        return mMusicStatus;
    }

    public String[] getMessage() {
        return mMessage;
    }

    /**
     * Implemented by the host that owns the session, so components such as the mini player
     * controller can fetch it through their Context.
     */
    public interface NowPlayingSessionListener {
        NowPlayingSession getNowPlayingSession();
    }

    public interface NowPlayingListener {
        void refreshBecauseNewProduct(Product nowPlaying, boolean isNowPlayingNewType);
        void refreshBecauseNewLive(Live liveData);
        void showError(String errorMsg);
    }
}
