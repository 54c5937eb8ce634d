/*
 * Picks which image URI the playback screen shows for the now-playing item, and rotates it on a
 * timer. A chain of state objects each yields one candidate URI. For a radio the order is station
 * logo, show logo, each presenter picture in turn, then the track or album cover, and back to the
 * logo; a podcast chapter always yields its logo. update restarts the chain when the session's
 * now-playing JSON changes, and refreshImage tells the listener only about a URI that differs from
 * the last one sent. A Handler runnable repeats refreshImage every 10 seconds until onPause.
 */
package com.norrelor.android.tvleanback.ui.playback.image;

import android.os.Handler;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.People;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Show;
import com.norrelor.android.tvleanback.ui.PlaybackOverlayFragment;

import java.util.List;

import pl.zalbeno.musicplayer.utils.Check;

public class ImageRefresher {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the refresher, so
     * the cycle runs on that thread.
     */
    Handler mHandler = new Handler();
    private static final long REFRESH_CYCLE_TIME = 5000 * 2;
    RefreshImageState mState;
    private String mJsonState;
    private Product mRefreshingNowPlaying;
    private PlaybackOverlayFragment.OnStoreSession mOnStoreSession;
    private final ImageRefreshListener mListener;
    private String mLastUri;

    class AlbumRadioState implements RefreshImageState {
        @Override
        public String getUri() {
            String coverUrl = null;
            Radio radio = (Radio) mRefreshingNowPlaying;
            // Live data from the session comes first, and the radio's own live data is the
            // fallback. A track's own cover wins over its album cover.
            coverUrl = getURLFrom(mOnStoreSession.getSession().getLiveData());
            if (coverUrl == null) {
                coverUrl = getURLFrom(radio.getLive());
            }
            return coverUrl;
        }

        private String getURLFrom(Live liveData) {
            boolean hasTrack = liveData != null && liveData.getTrack() != null;
            String url = null;
            if (hasTrack && liveData.getTrack().getCover() != null) {
                url = liveData.getTrack().getCover();
            } else if (hasTrack && liveData.getTrack().getAlbum() != null) {
                url = liveData.getTrack().getAlbum().getCover();
            }
            return url;
        }

        @Override
        public RefreshImageState nextState() {
            return new RadioPictureState();
        }
    }

    class PressenterRadioState implements RefreshImageState {
        private List<People> mPresenterList;
        /**
         * Index into the presenter list. It only advances, which works because ShowRadioState
         * creates a fresh instance each time the chain reaches this state.
         */
        int mPresenterIndex = 0;
        private Show mShow;

        @Override
        public String getUri() {
            String uri = null;
            if (mShow == null) {
                mShow = getShow();
            }
            if (mShow != null && mShow.getAnimators() != null && mShow.getAnimators().size() != 0) {
                mPresenterList = mShow.getAnimators();
                People people = mPresenterList.get(mPresenterIndex);
                if (people != null) {
                    uri = people.getPicture();
                }
            }
            return uri;
        }

        public Show getShow() {
            Radio radio = (Radio) mRefreshingNowPlaying;
            return ImageRefresher.this.getShow(radio);
        }

        @Override
        public RefreshImageState nextState() {
            mPresenterIndex++;
            // Example: with two presenters the index goes 0, then 1, then 2. Index 2 is past the
            // end, so the chain moves on to the album cover. With no presenter list it moves on at
            // once.
            if (mPresenterList == null || mPresenterIndex >= mPresenterList.size())
                return new AlbumRadioState();
            return this;
        }
    }

    class ShowRadioState implements RefreshImageState {
        @Override
        public String getUri() {
            String uri = null;
            Radio radio = (Radio) mRefreshingNowPlaying;

            Show show = getShow(radio);

            if (show != null) {
                uri = show.getLogo();
            }
            return uri;
        }

        @Override
        public RefreshImageState nextState() {
            return new PressenterRadioState();
        }
    }

    class NoLogoRuntimeException extends RuntimeException {
    }

    class RadioPictureState implements RefreshImageState {
        @Override
        public String getUri() {
            // A missing station logo ends the whole refresh through this exception, which
            // refreshImage reports as a null URI. It also makes the skip loop in refreshImage
            // finish, since this state either returns a URI or throws.
            if (mRefreshingNowPlaying.getLogo() == null) {
                throw new NoLogoRuntimeException();
            }
            return mRefreshingNowPlaying.getLogo();
        }

        @Override
        public RefreshImageState nextState() {
            return new ShowRadioState();
        }
    }

    class PodcastPictureState implements RefreshImageState {
        @Override
        public String getUri() {
            if (mRefreshingNowPlaying.getLogo() == null) {
                throw new NoLogoRuntimeException();
            }

            return mRefreshingNowPlaying.getLogo();
        }

        @Override
        public RefreshImageState nextState() {
            // A chapter has only its logo, so the chain loops on this state. The listener hears
            // the URI once, because each repeat equals the last URI sent.
            return new PodcastPictureState();
        }
    }

    class RefreshCycleRunnable implements Runnable {
        @Override
        public void run() {
            refreshImage();
            // The runnable reposts itself after each refresh, so the cycle continues until
            // removeCallbacks is called.
            mHandler.postDelayed(mRefreshCycleRunnable, REFRESH_CYCLE_TIME);
        }
    }

    RefreshCycleRunnable mRefreshCycleRunnable = new RefreshCycleRunnable();

    public ImageRefresher(ImageRefreshListener listener) {
        Check.Argument.isNotNull(listener, "ImageRefreshListener");
        this.mListener = listener;
    }

    public void setOnStoreSession(PlaybackOverlayFragment.OnStoreSession onStoreSession) {
        this.mOnStoreSession = onStoreSession;
    }

    public void update() {
        synchronized (this) {
            // setOnStoreSession must already have supplied a non-null session source. The chain
            // restarts only when the now-playing JSON text differs from the last one seen, so
            // repeated calls for the same item keep the current rotation.
            if (mJsonState == null || !mJsonState.equals(mOnStoreSession.getSession().getNowPlayingJson())) {
                mJsonState = mOnStoreSession.getSession().getNowPlayingJson();
                mRefreshingNowPlaying = mOnStoreSession.getSession().getNowPlaying();
                beginState();
            }
        }
    }

    private void beginState() {
        mState = createNewBeginState();
        refreshImage();
        createRefreshCycle();
    }

    private void createRefreshCycle() {
        // Removing any pending post first keeps a single cycle running when beginState is called
        // again.
        mHandler.removeCallbacks(mRefreshCycleRunnable);
        mHandler.postDelayed(mRefreshCycleRunnable, REFRESH_CYCLE_TIME);
    }

    private RefreshImageState createNewBeginState() {
        RefreshImageState state;

        if (mRefreshingNowPlaying.getType().equals("chapter")) {
            state = new PodcastPictureState();
        } else if (mRefreshingNowPlaying.getType().equals("radio")) {
            state = new RadioPictureState();
        } else {
            throw new RuntimeException("Not supported element type.Element type" + mRefreshingNowPlaying.getType());
        }
        return state;
    }


    public void onPause() {
        mHandler.removeCallbacks(mRefreshCycleRunnable);
        // Clearing the last URI makes the first refresh after onResume notify the listener, even
        // when the URI is unchanged.
        mLastUri = null;

    }

    public void onResume() {
        if (mRefreshingNowPlaying != null) {
            beginState();
        }
    }

    interface RefreshImageState {
        String getUri();

        RefreshImageState nextState();
    }

    public interface ImageRefreshListener {
        void onImageUriChange(String uri);
    }

    private Show getShow(Live liveData) {
        Show show = null;
        if (liveData != null && liveData.getShow() != null) {
            show = liveData.getShow();
        }
        return show;
    }

    private void refreshImage() {
        synchronized (this) {
            try {
                // States with no URI are skipped. Example radio run, with logo L, show logo S,
                // presenters P1 and P2 and cover C: it sends L at once, then S, P1, P2 and C one
                // per cycle, then L again.
                while (mState.getUri() == null) {
                    mState = mState.nextState();
                }
                if (mLastUri == null || !mLastUri.equals(mState.getUri())) {
                    mLastUri = mState.getUri();
                    mListener.onImageUriChange(mLastUri);
                }
                mState = mState.nextState();
            } catch (NoLogoRuntimeException noLogoRuntimeException) {
                mListener.onImageUriChange(null);
            }
        }
    }

    Show getShow(Radio radio) {
        Show show;

        show = getShow(mOnStoreSession.getSession().getLiveData());
        if (show == null) {
            show = getShow(radio.getLive());
        }
        return show;
    }
}
