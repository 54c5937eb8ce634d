/*
 * Runs a MediaSession for TV playback. It reports play and pause state, writes a title built from
 * the now-playing product and live data, and adds cover art loaded through Glide. Now-playing JSON
 * arrives through a NowPlayingSession broadcast receiver registered in the constructor. Image URIs
 * arrive from ImageRefresher. Metadata is written only once a description setter exists, and that
 * first happens when refreshNotification sees new now-playing JSON. release must be called to
 * unregister the receiver and release the session.
 */
package com.norrelor.android.tvleanback.service.session;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.service.TVVLCService;
import com.norrelor.android.tvleanback.ui.PlaybackOverlayFragment;
import com.norrelor.android.tvleanback.ui.playback.image.ImageRefresher;

import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.VLCService;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SessionController implements ImageRefresher.ImageRefreshListener,
        PlaybackOverlayFragment.OnStoreSession,
        NowPlayingSession.NowPlayingListener, SessionListner {
    private static final String TAG = "SessionController";
    private IDescriptionSetter mDescriptionSetter;
    private final Context mContext;
    private MediaSession mSession;
    private String mLastUrl;
    private Bitmap mLastBitmap;
    ImageRefresher mImageRefresher;
    private String mImageUri;
    /**
     * Starts as IDLE; updatePlaybackState later sets only PLAYING or PAUSED.
     */
    private LeanbackPlaybackState mPlaybackState = LeanbackPlaybackState.IDLE;
    private MediaMetadata.Builder metadataBuilder;
    private String mLastDescription;
    private NowPlayingSession mNowPlayingSession;
    private final SessionControllerInterface mSessionControllerInterface;

    public enum LeanbackPlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE, mPlaybackState
    }

    public SessionController(Context context) {
        mContext = context;
        mSession = new MediaSession(context, context.getString(R.string.app_name));
        mSession.setCallback(new MediaSessionCallback());
        mSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mSession.setActive(true);
        // Throws ClassCastException unless the context implements SessionControllerInterface,
        // which TVVLCService does.
        mSessionControllerInterface = (SessionControllerInterface) context;
        mImageRefresher = new ImageRefresher(this);
        mImageRefresher.setOnStoreSession(this);
        // The default art URI points at a bundled drawable until ImageRefresher reports another
        // URI.
        mImageUri = "android.resource://" + mContext.getPackageName() + "/drawable/placeholder_log";
        mNowPlayingSession = new NowPlayingSession();
        mNowPlayingSession.registerNowPlayingListener(this);
        // The receiver is not exported, so it gets only broadcasts sent from within the app. It
        // stays registered until release().
        ContextCompat.registerReceiver(context, mNowPlayingSession, new IntentFilter(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA), ContextCompat.RECEIVER_NOT_EXPORTED);
        mImageRefresher.onResume();
    }

    @Override
    public void updatePlaybackState(MusicStatus musicStatus) {
        if (MusicPlayer.checkIfPlayerIsPlaying(musicStatus)) {
            mPlaybackState = LeanbackPlaybackState.PLAYING;
        } else {
            mPlaybackState = LeanbackPlaybackState.PAUSED;
        }
        updatePlayBackState();
    }

    /**
     * Any state other than PAUSED is reported as STATE_PLAYING, with position 0 and speed 1.0,
     * which suits live streams that have no seekable position.
     */
    private void updatePlayBackState() {
        PlaybackState.Builder stateBuilder = new PlaybackState.Builder().setActions(getAvailableActions());
        int state = PlaybackState.STATE_PLAYING;
        if (mPlaybackState == LeanbackPlaybackState.PAUSED) {
            state = PlaybackState.STATE_PAUSED;
        }
        stateBuilder.setState(state, 0L, 1.0f);
        mSession.setPlaybackState(stateBuilder.build());
        updateMetadata();
    }

    private long getAvailableActions() {
        // Play actions are always offered; pause is added only while PLAYING.
        long actions = PlaybackState.ACTION_PLAY
                | PlaybackState.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackState.ACTION_PLAY_FROM_SEARCH;
        if (mPlaybackState == LeanbackPlaybackState.PLAYING) {
            actions |= PlaybackState.ACTION_PAUSE;
        }
        return actions;
    }

    @Override
    public void release() {
        // Unregistering twice throws, so release must run only once per controller.
        mContext.unregisterReceiver(mNowPlayingSession);
        mSession.release();
        mNowPlayingSession.unregisterNowPlayingListener(this);
    }

    @Override
    public void onImageUriChange(String uri) {
        mImageUri = uri;
        loadArt();
    }

    @Override
    public NowPlayingSession getSession() {
        return mNowPlayingSession;
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void refreshBecauseNewProduct(Product nowPlaying, boolean isNowPlayingNewType) {
        refreshNotification();
    }

    @Override
    public void refreshBecauseNewLive(Live live) {
    }

    private void refreshNotification() {
        // The description setter is rebuilt only when the now-playing JSON differs from the last
        // JSON seen, which avoids re-parsing identical updates.
        if (getSession().getNowPlayingJson() != null && !getSession().getNowPlayingJson().equals(mLastDescription)) {
            mDescriptionSetter = TVVLCService.createDescriptionInterface(JPillowObjectsFactory.parseProduct(getSession().getNowPlayingJson()));
            mLastDescription = getSession().getNowPlayingJson();
        }
        updateMetadata();
        mImageRefresher.update();
    }

    @Override
    public void setLiveData(Live live) {
        // Refreshes only once now-playing JSON exists, because refreshNotification parses it.
        mNowPlayingSession.setLiveData(live);
        if (mNowPlayingSession.getNowPlayingJson() != null) {
            refreshNotification();
        }
    }

    private void updateMetadata() {
        // Until a now-playing product has been parsed there is no setter, so no metadata is
        // published.
        if (mDescriptionSetter == null) {
            return;
        }
        // A fresh builder drops the previous art, and loadArt then puts a bitmap back before
        // publishing.
        metadataBuilder = new MediaMetadata.Builder();
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_TITLE, getTitle());
        metadataBuilder.putString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI, "android.resource://" + mContext.getPackageName() + "/drawable/app_icon_recommendation");
        loadArt();
    }

    private String getTitle() {
        Product product = JPillowObjectsFactory.parseProduct(getSession().getNowPlayingJson());
        String[] description = mDescriptionSetter.createDescription(product, getSession().getLiveData(), mContext);
        // For example, a description of {"<b>Station</b>", "Song"} becomes "Station\nSong". The
        // setter must return at least two entries.
        return (description[0] + "\n" + description[1])
                .replace("<b>", "")
                .replace("</b>", "");
    }

    private void loadArt() {
        if (metadataBuilder == null) return;
        // A cache hit publishes at once, with no Glide request.
        if (mLastBitmap != null && mLastUrl != null && mLastUrl.equals(mImageUri)) {
            setBigLogo(mLastBitmap);
            return;
        }
        // The URI is captured so a late callback can tell whether it is still the current URI.
        final String requestedUri = mImageUri;
        Glide.with(mContext).
                asBitmap().
                load(mImageUri).
                into(new SimpleTarget<Bitmap>(500, 500) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Drops a bitmap whose URI has since been replaced, so older art never
                        // overwrites newer art.
                        if (!TextUtils.equals(requestedUri, mImageUri)) return;
                        setBigLogo(bitmap);
                        mLastBitmap = bitmap;
                        mLastUrl = requestedUri;
                    }
                });
    }

    private void setBigLogo(Bitmap bitmap) {
        // Every metadata publish goes through this method, so the session never receives metadata
        // without art.
        metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART, bitmap);
        mSession.setMetadata(metadataBuilder.build());
    }

    /**
     * Forwards transport-control play and pause requests to the owning service.
     */
    private class MediaSessionCallback extends MediaSession.Callback {
        @Override
        public void onPause() {
            super.onPause();
            mSessionControllerInterface.onPausePlayer();
        }

        @Override
        public void onPlay() {
            super.onPlay();
            mSessionControllerInterface.onPlayPlayer();
        }
    }

    /**
     * Must be implemented by the Context given to the constructor.
     */
    public interface SessionControllerInterface {
        void onPausePlayer();

        void onPlayPlayer();
    }
}
