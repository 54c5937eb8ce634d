/*
 * Coordinates a media player service by forwarding each player command (play, pause, seek, volume,
 * track navigation) to a control state object chosen from the type of the product now playing,
 * while this class owns the shared LiveData, TrackGenerator, Handler and remote-control metadata.
 * Track JSON enters through the setData, forcePlay and setTrackData variants, goes to the
 * TrackGenerator, and comes back through onChangeTrackForStream to the current state. Server
 * object lists arrive through onObjectsListReceived, update LiveData and the lock-screen metadata,
 * and are passed on to the listener. VLC events reach the inner CustomMediaPlayerListener, which
 * calls state callbacks or the stream-error path; that path either tries the next stream or waits
 * for a network change. mTrackGenerator is only created in createMusicPlayer, so the setTrackData
 * variants need a player to have been created and closeEveryThing not yet called.
 */
package pl.zalbeno.vlcservice.playercontroller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.telephony.SignalStrength;
import android.util.Log;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.R;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.player.PlayerFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import org.json.JSONObject;
import org.videolan.libvlc.MediaPlayer;

import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillowvolleymanager.util.ConstUtils;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.elsatec.newradio.utils.description.LockScreenDescriptionFactory;
import pl.elsatec.newradio.utils.image.ImageProviderServer;
import pl.zalbeno.musicplayer.player.ZalbenoMusicPlayerController;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.player.PlayerStream;
import pl.zalbeno.musicplayer.utils.NetworkConnectionHelper;
import pl.zalbeno.vlcservice.data.PlayerInitData;
import pl.zalbeno.vlcservice.liveresorce.LiveData;
import pl.zalbeno.vlcservice.tools.DescriptionFactory;
import pl.zalbeno.vlcservice.trackchange.TrackChangeController;
import pl.zalbeno.vlcservice.trackgenerator.TrackGenerator;

/**
 * Abstract controller that forwards each player command to the current control state, which is
 * picked by the type of the product now playing.
 */
public abstract class NorrelorServiceMusicPlayerController<T extends NorrelorServiceMusicPlayerControllerListener>
        extends ZalbenoMusicPlayerController<T, NorrelorMusicPlayerControlState>
        implements JPillowListener, IDescriptionSetter.DescriptionListener, TrackGenerator.OnChangeTrackListener {

    private static final String TAG = NorrelorServiceMusicPlayerController.class.getName();
    /**
     * Connection status recorded in setTrack at the start of each track; showStreamError compares
     * it with the current status to tell whether the network changed since playback began.
     */
    private int mLastPlayedConnectionType;
    /**
     * A non-null value lets the refresh loop reschedule itself, and removeLiveCallBack nulls it to
     * stop the loop. The initial instance is not posted, and addLiveCallBack only posts when this
     * is null, so setLiveCallBack removes first to make sure a post happens.
     */
    private RefreshLiveRunnable mRefreshLive = new RefreshLiveRunnable();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this controller.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by forcePlay; subclasses read and clear it through isForceStart and setForceStart.
     */
    private boolean mForceStart;
    private TrackGenerator mTrackGenerator;
    private ImageProviderServer.ImageProvider mImageProviderServer;
    private Target mRemoteTarget;
    private MediaPlayer.EventListener mMediaPlayerEventListener = new CustomMediaPlayerListener();
    /**
     * Cleared by closeEveryThing; isRunning reports it, and onObjectsListReceived drops server
     * lists once it is false.
     */
    private boolean mIsAlive = true;
    private TrackChangeController mTrackChangeController;
    private LiveData mLiveData;
    /**
     * Set when a web stream fails after the connection type changed; onSignalStrengthsChanged
     * clears it and refreshes the player once the network is back.
     */
    private boolean mWaitingForConnection;

    /**
     * The steps run in this order: the image target is built, then the abstract
     * createdTrackChangeController is called from inside this constructor, then the listener
     * creates LiveData bound to this controller. A subclass override therefore runs before its own
     * field initializers.
     */
    public NorrelorServiceMusicPlayerController(T musicPlayerControllerListener) {
        super(musicPlayerControllerListener);
        initImageProvider();
        mTrackChangeController = createdTrackChangeController();
        mLiveData = getListener().createLiveData(this);
    }

    @Override
    public void loadPastTrackData() {
        super.loadPastTrackData();
        // After the superclass restores past data, the stored now-playing product picks the
        // control state again. If it is null, the state drops to init only when the player was
        // already initialised.
        onNewProductSelected(mLiveData.getNowPlaying());
    }

    @Override
    protected MusicPlayer createMusicPlayer(int id) {
        // Only one TrackGenerator is created; every player built afterwards shares it as its track
        // changer. The generator receives this controller as its change-track listener.
        if (mTrackGenerator == null) {
            mTrackGenerator = new TrackGenerator(this);
        }
        PlayerInitData init = createPlayerInitData(id);
        MusicPlayer musicPlayer = PlayerFactory.createPlayer(init);
        musicPlayer.getPlayerStatus().setMusicPlayerID(id);
        musicPlayer.setTrackChanger(mTrackGenerator);
        return musicPlayer;
    }

    @Override
    protected NorrelorMusicPlayerControlState createNotInitState() {
        return new NoneInitNorrelorMusicPlayerControlState();
    }

    @Override
    protected NorrelorMusicPlayerControlState createInitState() {
        // With no now-playing product a generic init state is used; otherwise the state matches
        // the product type, and getState throws on an unknown type.
        return mLiveData.getNowPlaying() == null ?
                new InitNorrelorMusicPlayerControlState(this) : getState(mLiveData.getNowPlaying());
    }

    public MediaPlayer.EventListener getMediaPlayerEventListener() {
        return mMediaPlayerEventListener;
    }

    /**
     * The init data carries the listener's context, the player index and a back-reference to this
     * controller for the factory.
     */
    @NonNull
    private PlayerInitData createPlayerInitData(int id) {
        PlayerInitData init = new PlayerInitData();
        init.setContext(getListener().getContext());
        init.setIndex(id);
        init.setNorrelorServiceMusicPlayerController(this);
        return init;
    }

    @Override
    public void pause() {
        getMusicPlayerControllerState().pause();
    }

    private void initImageProvider() {
        mImageProviderServer = ImageProviderServer.getProvider();
        // The Picasso target is kept in a field so it stays strongly referenced while a load is in
        // flight. On failure the remote control falls back to the decoded backgroud_player
        // drawable.
        mRemoteTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                getRemoteControl().setMetadataImage(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                getRemoteControl().setMetadataImage(BitmapFactory.decodeResource(getResources(),
                        R.drawable.backgroud_player));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    public Handler getHandler() {
        return mHandler;
    }

    public TrackGenerator getTrackGenerator() {
        return mTrackGenerator;
    }

    @Override
    public void mediaPlayerStartedPlaying() {
        getMusicPlayerControllerState().mediaPlayerStartedPlaying();
    }

    public void sendLiveIsOkMessage(boolean playing) {
        getMusicPlayerControllerState().sendLiveIsOkMessage(playing);
    }

    protected void sendLiveIsPlaying(boolean refresh) {
        getMusicPlayerControllerState().sendLiveIsPlaying(refresh);
    }

    @Override
    public void play() {
        getMusicPlayerControllerState().play();
    }

    /**
     * Marks a forced start, enables playback and clears the stored playlist before the JSON
     * reaches the track generator.
     */
    public void forcePlay(String json, String liveKey, boolean showVideoAd) {
        mForceStart = true;
        setIsAbleToPlay(true);
        PlayingDAO.getInstance().cleanPlayList();
        setTrackData(json, liveKey, showVideoAd);
    }

    @Override
    public void changeMute() {
        getMusicPlayerControllerState().changeMute();
    }

    /**
     * setData and setDataWithAds reset the LiveData start time, while setDataPlayFrom sets it to
     * the given value. All of them enable the player first, which dereferences mMusicPlayer.
     */
    public void setData(String json, String liveKey) {
        setIsAbleToPlay(true);
        mLiveData.resetStartTime();
        setTrackData(json, liveKey, true);
    }

    public void setDataPlayFrom(String json, String liveKey, int startTime) {
        setIsAbleToPlay(true);
        mLiveData.setStartTime(startTime);
        setTrackData(json, liveKey, true);
    }

    public void setDataWithAds(String json, String liveKey, boolean showAds) {
        setIsAbleToPlay(true);
        mLiveData.resetStartTime();
        setTrackData(json, liveKey, showAds);
    }

    @Override
    public void setTrackData(String json) {
        setTrackData(json, null, false);
    }

    /**
     * Passes the JSON and live key to the generator; the stream it chooses returns through
     * onChangeTrackForStream.
     */
    public void setTrackData(String json, String liveKey, boolean showVideoAd) {
        mTrackGenerator.setMusicData(json, liveKey);
    }

    /**
     * Unlike setTrackData, this clears the generator before loading, so earlier generator data
     * does not carry over.
     */
    public void resetTrackData(String json, String liveKey, boolean showVideoAd) {
        mTrackGenerator.reset();
        mTrackGenerator.setMusicData(json, liveKey);
    }

    public void requestSendStatus() {
        mMusicPlayer.requestSendStatus();
    }

    /**
     * Sends nothing when no live response has been stored yet.
     */
    public void requestLastServerResponse() {
        if (mLiveData.getLastResponse() != null) {
            getListener().sendResponse(mLiveData.getLastResponse());
        }
    }

    protected boolean isForceStart() {
        return mForceStart;
    }

    protected void setForceStart(boolean forceStart) {
        mForceStart = forceStart;
    }


    @Override
    public void seekTo(int time) {
        getMusicPlayerControllerState().seekTo(time);
    }

    @Override
    public void sendStatus(MusicStatus musicStatus) {
        getListener().sendStatus(musicStatus);
    }

    @Override
    public void sendError(String error) {
        getListener().sendError(error);

    }

    @Override
    public void setVolume(int volume) {
        getMusicPlayerControllerState().setVolume(volume);
    }

    @Override
    public void refreshPlayer() {
        getMusicPlayerControllerState().refreshPlayer();
    }

    @Override
    public void restartPlayerAndPlay() {
        getMusicPlayerControllerState().restartPlayerAndPlay();
    }

    @Override
    public void restartPlayerButNoPlay() {
        getMusicPlayerControllerState().restartPlayerButNoPlay();
    }

    /**
     * The player is closed through the state first, then the controller is marked not alive so
     * later server lists are ignored, the generator is dropped and the refresh loop is stopped.
     * After this, setTrackData and the direct mMusicPlayer calls must not be used.
     */
    public void closeEveryThing() {
        closeMusicPlayer();
        mIsAlive = false;
        mTrackGenerator = null;
        removeLiveCallBack();
    }

    /**
     * Removes any queued run and nulls the field, so a run already in progress does not
     * reschedule. Analytics is told that nothing is playing by passing false and an empty id.
     */
    protected void removeLiveCallBack() {
        if (mRefreshLive != null) {
            mHandler.removeCallbacks(mRefreshLive);
            ReportAnalyticData.addNowPlayingId(false, "");
            mRefreshLive = null;
        }
    }

    private void closeMusicPlayer() {
        // The state closes first while mMusicPlayer is still set; then the remote control is
        // destroyed, the non-init state is installed and the player reference is released.
        getMusicPlayerControllerState().closeMusicState();
        getRemoteControl().onDestroy();
        setNonState();
        mMusicPlayer = null;
    }

    public void checkIfConnectionNeed() {
        // Pauses only when the player is playing and isPossibleToStartPlaying now refuses; a
        // stopped player is left alone.
        if (mMusicPlayer.checkIfPlayerIsPlaying() && !isPossibleToStartPlaying()) {
            pause();
        }
    }

    public void setIsAbleToPlay(boolean isAbleToPlay) {
        mMusicPlayer.setIsAbleToPlay(isAbleToPlay);
    }


    @Override
    public void onChangeTrackForStream(String json, String permalink, PlayerStream stream) {
        getMusicPlayerControllerState().onChangeTrackForStream(json, permalink, stream);
    }


    @Override
    public void onObjectsListError(Tags objectsType, int errorCode) {

    }

    @Override
    public boolean isRunning() {
        return mIsAlive;
    }

    @Override
    public void onObjectsListReceived(Tags objectsType, List<? extends JPillowObject> jPillowObjectList,
                                      boolean isLastPage) {
        // A null list, or a list that arrives after closeEveryThing, is ignored; otherwise each
        // object is dispatched in list order.
        if (jPillowObjectList != null && isRunning()) {
            for (JPillowObject jPillowObjectModel : jPillowObjectList) {
                sendReceivedObject(jPillowObjectModel);
            }
        }
    }

    public boolean isPlayerError() {
        return mMusicPlayer.getPlayerStatus().getMusicPlayerStatus() == MusicPlayer.MUSIC_PLAYER_ERROR;
    }

    private void sendReceivedObject(JPillowObject jPillowObjectModel) {
        String type = jPillowObjectModel.getType();
        // "podcast" and "radio" objects become the parent JSON and trigger a playing-data update,
        // "live" objects go through the duplicate check in setLastResonse, and any other type is
        // ignored.
        if (type.equals("podcast") || type.equals("radio")) {
            mLiveData.setParentJson(jPillowObjectModel);
            getListener().sendPlayingData();
        }
        if (type.equals("live")) {
            setLastResonse(jPillowObjectModel);
        }
    }

    public void setLastResonse(JPillowObject jPillowObjectModel) {
        // A response is stored and broadcast only when none is stored yet or when it differs from
        // the stored one, so repeated identical polls cause no updates. A failure while building
        // the lock-screen text is caught so the listener is still notified.
        if (mLiveData.getLastResponse() == null || isDifferentThanLastOne(jPillowObjectModel)) {
            mLiveData.setLastResponse(jPillowObjectModel);
            try {
                setLockScreenDescription(mLiveData.getLastResponse());
            } catch (Exception e) {
                e.printStackTrace();
            }
            getListener().sendPlayingData();
            getListener().sendResponse(jPillowObjectModel);
        }
    }

    private boolean isDifferentThanLastOne(JPillowObject jPillowObjectModel) {
        // Compares the serialized JSON text of both objects; a null argument always counts as
        // different.
        return jPillowObjectModel == null ||
                !mLiveData.getLastResponse().getJsonObject().toString().equals(jPillowObjectModel
                        .getJsonObject().toString());
    }

    public boolean isPossibleToStartPlaying() {
        // LiveData can veto first. After that, the connection is too low only when the item is not
        // stored locally, streaming over phone internet is not allowed in preferences, and the
        // helper reports a low connection.
        if (!mLiveData.isPossibleToStartPlaying()) {
            return false;
        }

        boolean isConnectionTooLow = !mLiveData.isStored() &&
                !MyPref.getInstance().getIsStreamOverPhoneInternet() &&
                NetworkConnectionHelper.isConnectionLow(getListener().getContext());

        if (isConnectionTooLow) {
            // The listener hears about the refused stream only when some connection exists; with
            // no connection at all the method just returns false.
            if (NetworkConnectionHelper.isConntection(getListener().getContext())) {
                getListener().sendNoPossibleToPlayStream();
            }
            return false;
        }
        return true;
    }

    protected void addLiveCallBack() {
        if (mRefreshLive == null) {
            mRefreshLive = new RefreshLiveRunnable();
            // post runs the first refresh immediately; later runs are spaced by
            // RefreshLiveRunnable's own postDelayed.
            mHandler.post(mRefreshLive);
        }
    }

    @Override
    public int getDuration() {
        return getMusicPlayerControllerState().getDuration();
    }

    public int getTimeCurrentPosition() {
        // Integer division truncates, so a value of 12345 becomes 12.
        return mMusicPlayer.getTime() / 1000;
    }

    public boolean checkIfPlayerIsPlaying() {
        return mMusicPlayer.checkIfPlayerIsPlaying();
    }

    public void saveData() {
        getListener().saveData(mLiveData);
    }

    public void sendMusicStatus(MusicStatus musicStatus) {
        // The state sees the new status before the remote control is updated with it.
        getMusicPlayerControllerState().onUpdateMusicStatus(musicStatus);
        getRemoteControl().changeStatus(musicStatus);
    }

    public void setTrack(PlayerStream stream) {
        // Records the connection status before the track starts, and showStreamError uses it to
        // detect a network switch. Moving to the next stream calls this again, which records the
        // status afresh.
        mLastPlayedConnectionType = getListener().getConnectionStatus();
        mMusicPlayer.setTrack(stream);
    }

    public MusicStatus getPlayerStatus() {
        return mMusicPlayer.getPlayerStatus();
    }

    public void setLiveCallBack() {
        removeLiveCallBack();
        addLiveCallBack();
    }

    protected void sendPlayingData() {
        getListener().sendPlayingData();
    }

    protected void sendRefreshData(LiveData liveData) {
        getListener().sendRefreshData(liveData);
    }

    public Context getContext() {
        return getListener().getContext();
    }

    public void onNewProductSelected(Product product) {
        // A product with a type replaces the state and then notifies it. With a null product or
        // type, the state only falls back to init when the current one was initialised; otherwise
        // nothing changes.
        if (product != null && product.getType() != null) {
            setMusicPlayerControllerState(getState(product));
            getMusicPlayerControllerState().onNewProductSelected();
        } else if (getMusicPlayerControllerState().isWasMusicPlayerInit()) {
            setInitState();
        }
    }

    @NonNull
    private NorrelorMusicPlayerControlState getState(Product product) {
        // Only "chapter", "radio" and "ads" map to states; any other type, including one from
        // createInitState, throws a RuntimeException.
        switch (product.getType()) {
            case "chapter":
                return new ChapterMusicPlayerControlState(this);
            case "radio":
                return new RadioMusicPlayerControlState(this);
            case "ads":
                return new AudioAdsMusicPlayerControlState(this);
        }
        throw new RuntimeException("Not able to find type. Type " + product.getType());
    }

    public void notifyStreamError(LiveData liveData) {
        getListener().notifyStreamError(liveData);
    }

    protected void loadTrack(String json, PlayerStream stream) {
        // LiveData is cleared before the track change controller loads the new track.
        mLiveData.reset();
        mTrackChangeController.loadTrack(json, stream);
    }

    public void onAudioAdsLoad() {

    }

    public boolean isSupportingAds() {
        return getMusicPlayerControllerState().isSupportingAds();
    }

    public void onSignalStrengthsChanged(SignalStrength signalStrengths) {
        // Refreshes only once per waiting period: the flag is cleared before refreshPlayer, so
        // later signal changes do nothing until another web-stream failure sets it again.
        if (mWaitingForConnection && getListener().isConnectedToNetwork()) {
            mWaitingForConnection = false;
            refreshPlayer();
        }
        Log.d(TAG, "onSignalStrengthsChanged() called with: signalStrength = [" + signalStrengths + "]");
    }

    @Override
    public void playPause() {
        getMusicPlayerControllerState().playPause();
    }

    public void checkInternetConnection() {
        getListener().checkInternetConnection();
    }

    @Override
    public void nextTrack() {
        getMusicPlayerControllerState().nextTrack();
    }

    @Override
    public void previousTrack() {
        getMusicPlayerControllerState().previousTrack();
    }

    @Override
    public void fastForward() {
        getMusicPlayerControllerState().fastForward();
    }

    @Override
    public void rewind() {
        getMusicPlayerControllerState().rewind();
    }

    public void setLockScreenDescription() {
        setLockScreenDescription(mLiveData.getNowPlaying());
    }

    private void setLockScreenDescription(JPillowObject information) {
        // A null object leaves the remote metadata unchanged. A non-null one must be a Product,
        // because of the cast used for the image request.
        if (information != null) {
            String[] data = LockScreenDescriptionFactory.create(information, getResources(), mLiveData);
            getRemoteControl().setMetadata(data);
            setImageOnRemote((Product) information);
        }
    }

    public void setRemoteControlNextButtonVisible() {
        // The next button appears only when the playlist holds more than one entry; with zero or
        // one entry the remote shows a single button.
        if (PlayingDAO.getInstance().getSizeOfPlayList() > 1) {
            getRemoteControl().setRemoteControlPlayNextButton();
        } else {
            getRemoteControl().setRemoteControlOnlyOneButton();
        }
    }

    private void setImageOnRemote(Product information) {
        // The settings listener gives the product's logo URL and uses backgroud_player both as the
        // default and the error image.
        mImageProviderServer.requestImage(mRemoteTarget, new ImageProviderServer.ImageSettingListener() {
            @Override
            public String getURL() {
                return information.getLogo();
            }

            @Override
            public int getDefaultResId() {
                return R.drawable.backgroud_player;
            }

            @Override
            public int getErrorResId() {
                return R.drawable.backgroud_player;
            }

            @Override
            public Context getContext() {
                return getListener().getContext();
            }
        });
    }

    private Resources getResources() {
        return getListener().getContext().getResources();
    }

    @Override
    public void seEofTime(int eofTime) {
        getMusicPlayerControllerState().setEof(eofTime);
    }

    @Override
    public JSONObject getNowPlayingFullData() {
        return getMusicPlayerControllerState().getFullPlayingData();
    }

    @Override
    public boolean isPlayerDataTheSame(JSONObject jsonObject, JSONObject fullData) {
        // A missing "permalink" key or a null object throws, which is caught and reported as not
        // the same.
        try {
            String current = fullData.getString("permalink");
            return current.equals(jsonObject.getString("permalink"));
        } catch (Exception e) {
            return false;
        }
    }

    protected abstract TrackChangeController createdTrackChangeController();

    @Override
    public int getNowPlayingType() {
        return getMusicPlayerControllerState().getNowPlayingType();
    }

    @Override
    public void setStartTime(int time) {
        // Does nothing while mLiveData is null.
        if (mLiveData != null) {
            mLiveData.setStartTime(time);
        }
    }

    @Override
    public void onShowError() {
        showStreamError();
    }

    protected void showStreamError() {
        Log.d(TAG, "showStreamError() called" + mLastPlayedConnectionType + " " + getListener().getConnectionStatus());
        // A network switch on a web stream is handled by isThisChangingConnectionProblem, which
        // returns early.
        if (isThisChangingConnectionProblem()) return;

        // When the stream cannot advance, the error is shown and the stream is reset. Otherwise it
        // moves to the next stream and setTrack restarts playback, which also records the
        // connection status again.
        if (!mLiveData.getPlayerStream().isAbleToMoveToNext()) {
            Log.d(TAG, "showStreamError fail");
            streamError();
        } else {
            Log.d(TAG, "showStreamError check next");
            PlayerStream stream = mLiveData.getPlayerStream();
            stream.moveToNextStream();
            setTrack(mLiveData.getPlayerStream());
        }

    }

    private boolean isThisChangingConnectionProblem() {
        // Non-web streams whose connection changed fall through to the normal retry path in
        // showStreamError.
        if (mLastPlayedConnectionType != getListener().getConnectionStatus()) {
            // Applies only to web streams. The error is shown and playback waits for
            // onSignalStrengthsChanged to refresh.
            if (mLiveData.getPlayerStream().getType() == PlayerStream.TYPE_WEB) {
                Log.d(TAG, "showStreamError() called refresh");
                streamError();
                mWaitingForConnection = true;
                return true;
            }
        }
        return false;
    }

    private void streamError() {
        // The state displays the error before the stream is reset.
        getMusicPlayerControllerState().showStreamError();
        mLiveData.getPlayerStream().resetStream();
    }

    public LiveData getLiveData() {
        return mLiveData;
    }

    @Override
    public IDescriptionSetter createDescription(Product nowPlaying) {
        return DescriptionFactory.createDescriptionInterface(nowPlaying);
    }

    /**
     * Each run sends a refreshing live-is-playing message through the current state, then queues
     * itself again.
     */
    private class RefreshLiveRunnable implements Runnable {

        @Override
        public void run() {
            // Repeats every ConstUtils.MAX_AGE seconds, converted to milliseconds. For example,
            // a value of 30 gives a 30000 ms delay.
            sendLiveIsPlaying(true);
            // This check stops the loop once removeLiveCallBack has nulled the field.
            if (mRefreshLive != null) {
                mHandler.postDelayed(mRefreshLive, ConstUtils.MAX_AGE * 1000);
            }
        }

    }

    private class CustomMediaPlayerListener implements MediaPlayer.EventListener {

        @Override
        public void onEvent(MediaPlayer.Event event) {
            // Time and position events return before the debug log, so only the other event types
            // are logged.
            if (event.type == MediaPlayer.Event.TimeChanged
                    || event.type == MediaPlayer.Event.PositionChanged) {
                return;
            }

            pl.zalbeno.musicplayer.diagnostic.Log.d(TAG, "MediaPlayer.Event event type" + event.type);

            switch (event.type) {
                case MediaPlayer.Event.Playing:
                    // Once playback starts, the state gets the player's volume with mute taken
                    // into account.
                    mediaPlayerStartedPlaying();
                    getMusicPlayerControllerState().changeVolume(mMusicPlayer.getVolumeDependMute());
                    break;
                case MediaPlayer.Event.EndReached:
                    getMusicPlayerControllerState().endReached();
                    break;
                case MediaPlayer.Event.EncounteredError:
                    showStreamError();
                    break;
                // Paused and Stopped both trigger the listener's onStartRemover.
                case MediaPlayer.Event.Paused:
                    //Paused
                    getListener().onStartRemover();
                    break;
                case MediaPlayer.Event.Stopped:
                    //Stopped
                    getListener().onStartRemover();
                    break;
                // These two raw event codes are ignored without the unhandled-event log.
                case 274:
                case 277:
                    break;
                default:
                    // Unknown types are logged in hexadecimal; for example a type of 300 logs
                    // "Event not handled (0x12c)".
                    pl.zalbeno.musicplayer.diagnostic.Log.e(TAG, String.format("Event not handled (0x%x)", event.type));
                    break;
            }
        }

    }
}
