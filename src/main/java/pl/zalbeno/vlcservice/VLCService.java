/*
 * Android audio service that takes commands from three places (started intents, broadcasts with
 * the command action and a bound AIDL binder) and passes each one to the music player controller
 * supplied by the generic base class. onCreate registers the command receiver, takes a
 * high-performance Wi-Fi lock and starts a connection observer. closeEveryThing, run from
 * onDestroy, undoes each of these steps. Results go back out as broadcasts: playing data and
 * errors built by the intent generator, raw server responses, status, and bad-internet notices.
 * Live data is loaded from and saved to one private SharedPreferences file, and the remover
 * callback stops the service once the player is not playing.
 */
package pl.zalbeno.vlcservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.mediarouter.media.MediaRouter;
import android.telephony.SignalStrength;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.R;
import com.norrelor.android.library.player.PlayerFactory;

import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.service.ZalbenoAudioService;
import pl.zalbeno.musicplayer.service.HeadSetReceiver;
import pl.zalbeno.musicplayer.service.RemoteMediaControl;
import pl.zalbeno.vlcservice.aidl.IVLCService;
import pl.zalbeno.vlcservice.data.RemoteMediaInitData;
import pl.zalbeno.vlcservice.helper.IntentGenerator;
import pl.zalbeno.vlcservice.liveresorce.LiveData;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerControllerListener;
import pl.zalbeno.vlcservice.tools.ConnectionObserver;
import pl.zalbeno.vlcservice.tools.JPillowUtils;
import pl.zalbeno.vlcservice.trackgenerator.ExternalReceiverStatus;

/**
 * Subclasses supply the concrete controller type T and stopIsNotUse, which runs when the app's
 * task is removed.
 */
public abstract class VLCService<T extends NorrelorServiceMusicPlayerController> extends ZalbenoAudioService<T> implements
        ServiceRemover.ServerRemoverListener, NorrelorServiceMusicPlayerControllerListener, MusicPlayer.OnSessionListener,
        ConnectionObserver.ConnectionObserverListener {

    /**
     * The command receiver is registered for this action; started intents with this action, or
     * with no action at all, are also parsed as commands by useCommand.
     */
    public static final String VLC_SERVICE_COMMEND_ACTION = "VLC_SERVICE_COMMEND_ACTION";
    public static final String VLC_SERVICE_COMMEND_ACTION_EXTRA_COMMAND = "VLC_SERVICE_COMMEND_ACTION_EXTRA";
    public static final String VLC_SERVICE_EXTRA = "VLC_SERVICE_EXTRA";
    public static final String VLC_SERVICE_STATUS_ACTION = "VLC_SERVICE_INFO_ACTION";

    /**
     * Command values carried in the command extra; actionOnCommand compares the extra against them
     * and makes one controller call for the value that matches.
     */
    public static final String VLC_SERVICE_COMMEND_CLOSE = "VLC_SERVICE_COMMEND_EXTRA_CLOSE";
    public static final String VLC_SERVICE_COMMEND_PLAY_PAUSE = "VLC_SERVICE_COMMEND_EXTRA_PLAY_PAUSE";
    public static final String VLC_SERVICE_COMMEND_PLAY = "VLC_SERVICE_COMMEND_EXTRA_PLAY";
    public static final String VLC_SERVICE_COMMEND_PAUSE = "VLC_SERVICE_COMMEND_EXTRA_PAUSE";
    public static final String VLC_SERVICE_COMMEND_REFRESH = "VLC_SERVICE_COMMEND_EXTRA_REFRESH";
    /**
     * Broadcast action used both for stream errors and for playing data that carries an error
     * text.
     */
    public static final String VLC_SERVICE_ERROR_ACTION = "VLC_SERVICE_ERROR_ACTION";
    public static final String VLC_SERVICE_SERVER_RESPONSE = "VLC_SERVICE_SERVER_RESPONSE";
    public static final String VLC_SERVICE_SET_DATA = "VLC_SERVICE_SET_DATA";
    public static final String VLC_SERVICE_COMMEND_RESTART = "VLC_SERVICE_COMMEND_RESTART";
    public static final String VLC_SERVICE_COMMEND_ONLY_START = "VLC_SERVICE_COMMEND_ONLY_START";
    public static final String VLC_SERVICE_COMMEND_RESTART_AND_PLAY = "VLC_SERVICE_COMMEND_RESTART_AND_PLAY";
    public static final String VLC_SERVICE_ALARM_CHANGE = "VLC_SERVICE_ALARM_CHANGE";
    public static final String VLC_SERVICE_BAD_INTERNET_ACTION = "VLC_SERVICE_BAD_INTERNET_ACTION";
    public static final String VLC_SERVICE_COMMEND_EXTRA_VOLUME = "VLC_SERVICE_COMMEND_EXTRA_VOLUME";

    public static final String VLC_SERVICE_ADJUST_VOLUME = "VLC_SERVICE_ADJUST_VOLUME";
    public static final String VLC_SERVICE_CONNECTIN_CHANGE = "VLC_SERVICE_CONNECTIN_CHANGE";
    public static final String VLC_SERVICE_COMMEND_CHECK_ADS = "VLC_SERVICE_COMMEND_EXTRA_CHECK_ADS";
    public static final String VLC_SERVICE_COMMEND_EXTRA_PERMALINK = "VLC_SERVICE_COMMEND_EXTRA_PERMALINK";
    /**
     * Extra key under which sendResponse puts the server response as a string.
     */
    public static final String VLC_SERVER_RESPONSE_EXTRA = "VLC_SERVICE_SERVER_RESPONSE_EXTRA";
    public static final String VLC_SERVER_NOW_PLAYING_JSON = "JSON";
    public static final String VLC_SERVER_NOW_PLAYING_PERM = "PERM";
    public static final String VLC_SERVER_NOW_PLAYING_PARENT_JSON = "PARENT_JSON";
    /**
     * Start position extra read by setTrackDataFromIntent; when it is absent the value -1 is used.
     */
    public static final String VLC_SERVER_COMMEND_EXTRA_TIME = "VLC_SERVER_COMMEND_EXTRA_TIME";
    public static final String VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA = "VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA";
    public static final String VLC_SERVER_NO_POSSIBLE_TO_PLAY_STREAM = "VLC_SERVER_NO_POSSIBLE_TO_PLAY_STREAM";
    public static final String VLC_SERVER_NOW_PLAYING_ERROR = "VLC_SERVER_NOW_PLAYING_ERROR";
    public static final String VLC_SERVER_EXTRA_IF_VIDEO_ADS = "VLC_SERVER_EXTRA_IF_VIDEO_ADS";
    public static final String VLC_SERVER_NOW_PLAYING_MESSAGE = "MESSAGE";
    private static final String TAG = Debug.getClassTag(VLCService.class);
    /**
     * Created in onCreate and set back to null by unregisterCommandResiver, so a second unregister
     * attempt is skipped.
     */
    private ServiceCommandBroadcastReceiver mCommandBroadcastReceiver;
    private IntentGenerator mIntentGenerator;
    /**
     * Acquired in onCreate and held until closeEveryThing releases it.
     */
    private WifiManager.WifiLock wifiLock;

    /**
     * Null before onCreate and after removeConnectionObserver; checkInternetConnection and
     * isConnectedToNetwork test for null before using it.
     */
    private ConnectionObserver mConnectionObserver;

    public VLCService() {
        super();
        // Built in the constructor, so the generator exists before onCreate and before any
        // callback that builds playing-data intents.
        mIntentGenerator = new IntentGenerator(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPillowUtils.initJPillow(getResources());
        mCommandBroadcastReceiver = new ServiceCommandBroadcastReceiver();
        // This filter matches only the command action; the receiver feeds matching broadcasts into
        // the same useCommand path that onStartCommand uses.
        registerReceiver(mCommandBroadcastReceiver, new IntentFilter(VLC_SERVICE_COMMEND_ACTION));
        createWifiLock();
        mConnectionObserver = new ConnectionObserver(this, this);
        mConnectionObserver.registerConnectionObserver();
    }

    private void createWifiLock() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // WIFI_MODE_FULL_HIGH_PERF keeps the Wi-Fi radio in high-performance mode for as long as
        // the lock is held; TAG only labels the lock.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
        wifiLock.acquire();
    }

    @Override
    public LiveData createLiveData(NorrelorServiceMusicPlayerController controller) {
        LiveData newLiveData = new LiveData();
        // Reads from the same preferences that saveData writes, so live data saved before the
        // service stops is restored the next time it is created.
        newLiveData.loadLiveData(getLiveDataSharedPreference(), controller);
        return newLiveData;
    }

    private SharedPreferences getLiveDataSharedPreference() {
        // One private file is used for loading and for saving.
        return getSharedPreferences("l", MODE_PRIVATE);
    }

    @Override
    public void onStartRemover() {
        // Uses the controller's handler and passes this service as the listener, so
        // onServerRemover receives the callback.
        ServiceRemover.startServiceRemover(getMusicPlayerController().getHandler(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // The base handling runs first and its return value is kept unchanged; a null intent skips
        // command parsing.
        int value = super.onStartCommand(intent, flags, startId);
        if (intent != null)
            useCommand(intent);
        return value;
    }

    @Override
    protected HeadSetReceiver createHeadSetResiver() {
        return new VLCHeadSetReceiver(getClass());
    }

    @Override
    protected IBinder createBinder() {
        // Each binder method forwards directly to the controller, except getPlayingData, which
        // answers through the sendPlayingData broadcast. getMusicStatus and getLastServerResponse
        // return nothing and only ask the controller to send the data.
        return new IVLCService.Stub() {
            @Override
            public void playPauseMusic() throws RemoteException {
                getMusicPlayerController().playPause();
            }

            @Override
            public void nextTrack() throws RemoteException {
                getMusicPlayerController().nextTrack();
            }

            @Override
            public void previousTrack() throws RemoteException {
                getMusicPlayerController().previousTrack();
            }

            @Override
            public void pauseMusic() throws RemoteException {
                getMusicPlayerController().pause();
            }

            @Override
            public void playMusic() throws RemoteException {
                getMusicPlayerController().play();
            }

            @Override
            public void fastForward() throws RemoteException {
                getMusicPlayerController().fastForward();
            }

            @Override
            public void rewind() throws RemoteException {
                getMusicPlayerController().rewind();
            }

            @Override
            public void setData(String json, String permalink) throws RemoteException {
                getMusicPlayerController().setData(json, permalink);

            }

            @Override
            public void setDataPlayFrom(String json, String permalink, int time) throws RemoteException {
                getMusicPlayerController().setDataPlayFrom(json, permalink, time);
            }

            @Override
            public void setDataWithAds(String json, String permalink, boolean showVideoAd) throws RemoteException {
                getMusicPlayerController().setDataWithAds(json, permalink, showVideoAd);
            }

            @Override
            public void changeMute() throws RemoteException {
                getMusicPlayerController().changeMute();
            }

            @Override
            public void getMusicStatus() throws RemoteException {
                getMusicPlayerController().requestSendStatus();
            }

            @Override
            public void getLastServerResponse() throws RemoteException {
                getMusicPlayerController().requestLastServerResponse();
            }

            @Override
            public void seekTo(int time) throws RemoteException {
                getMusicPlayerController().seekTo(time);
            }

            @Override
            public void getPlayingData() throws RemoteException {
                VLCService.this.sendPlayingData();
            }

            @Override
            public void refreshPlayer() throws RemoteException {
                getMusicPlayerController().refreshPlayer();
            }
        };
    }

    @Override
    public void checkInternetConnection() {
        // Broadcasts only when an observer exists and reports a bad connection; before onCreate
        // and after cleanup, nothing is sent.
        if (mConnectionObserver != null && !mConnectionObserver.checkIfConnectionIsGood()) {
            sendBroadcast(createBadInternetBroadcastIntent());
        }
    }

    @Override
    public boolean isConnectedToNetwork() {
        // Returns false whenever the observer is gone, so after cleanup the service reports that
        // there is no network.
        return mConnectionObserver != null && mConnectionObserver.checkIfConnectionIsGood();
    }

    @Override
    public int getConnectionStatus() {
        return mConnectionObserver.getConnectionTyp();
    }

    @Override
    public RemoteMediaControl createRemoteMedia(int idPlayer) {
        // The concrete subclass is handed to the button receiver before the remote media is built
        // from the context and player id.
        VLCButtonBroadcastReceiver.setServiceClass(getClass());
        RemoteMediaInitData initData = new RemoteMediaInitData();
        initData.setContext(this);
        initData.setRemoteId(idPlayer);
        return PlayerFactory.createRemoteMedia(initData);
    }


    @Override
    protected String getExtraStatusAction() {
        return VLC_SERVICE_EXTRA;
    }

    @Override
    protected String getMusicServiceStatusAction() {
        return VLC_SERVICE_STATUS_ACTION;
    }

    @Override
    protected String getMusicServiceErrorAction() {
        return VLC_SERVICE_ERROR_ACTION;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        // Runs the subclass hook after the base class has handled task removal.
        stopIsNotUse();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Cleanup failures are caught and printed, so super.onDestroy always runs.
        try {
            closeEveryThing();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    /**
     * Closes the controller first, then unregisters the receiver, removes the remover, clears the
     * playing timestamp flag, releases the Wi-Fi lock and finally drops the connection observer.
     */
    protected void closeEveryThing() {
        getMusicPlayerController().closeEveryThing();
        unregisterCommandResiver();
        ServiceRemover.removeServiceRemover();
        MyPref.getInstance().setAudioPlayingTimeStamp(false);
        // The isHeld check avoids releasing a lock that is not held, which WifiLock rejects with
        // an exception.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        removeConnectionObserver();
    }

    private void removeConnectionObserver() {
        if (mConnectionObserver != null) {
            mConnectionObserver.unregisterConnectionObserver();
            mConnectionObserver = null;
        }
    }


    protected void unregisterCommandResiver() {
        if (mCommandBroadcastReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered; setting the field
            // to null afterwards makes repeated calls harmless.
            unregisterReceiver(mCommandBroadcastReceiver);
            mCommandBroadcastReceiver = null;
        }
    }

    @Override
    public void notifyStreamError(LiveData liveData) {
        // The intent may be null; notifyServiceError handles that case.
        Intent intent = mIntentGenerator.createPlayingDataIntent(liveData);
        notifyServiceError(intent);
    }

    @Override
    public void sendRefreshData(LiveData liveData) {
        Intent intent = mIntentGenerator.createPlayingDataIntent(liveData);
        if (intent != null) {
            sendBroadcast(intent);
        }
    }


    /**
     * The error text is attached only when an intent exists, but the controller is told that the
     * live stream is not OK even when the intent is null.
     */
    protected void notifyServiceError(Intent intent) {
        if (intent != null) {
            intent.putExtra(VLC_SERVER_NOW_PLAYING_ERROR, getString(R.string.vlc_service_stream_error));
            sendBroadcast(intent);
        }
        getMusicPlayerController().sendLiveIsOkMessage(false);
    }

    @Override
    public void sendPlayingData() {
        // When the controller reports a player error, the playing-data intent also carries the
        // stream error text, so receivers get the data and the error in one broadcast.
        Intent intent = mIntentGenerator.createPlayingDataIntent(getMusicPlayerController().getLiveData());
        if (intent != null) {
            if (getMusicPlayerController().isPlayerError()) {
                intent.putExtra(VLC_SERVER_NOW_PLAYING_ERROR, getString(R.string.vlc_service_stream_error));
            }
            notifyServiceData(intent);
        }
    }

    protected void notifyServiceData(Intent intent) {
        if (intent != null) {
            sendBroadcast(intent);
        }
    }

    @Override
    public void sendResponse(JPillowObject serverResponse) {
        Intent intent = new Intent(VLC_SERVICE_SERVER_RESPONSE);
        // The response is sent in its string form, so receivers have to parse it again.
        intent.putExtra(VLC_SERVER_RESPONSE_EXTRA, serverResponse.toString());
        sendBroadcast(intent);
    }

    @Override
    public void sendNoPossibleToPlayStream() {
        Intent intent = new Intent(VLC_SERVER_NO_POSSIBLE_TO_PLAY_STREAM);
        sendBroadcast(intent);
    }

    @Override
    public void onServerRemover() {
        // Stops only while nothing is playing. stopSelf only requests the stop and returns, so the
        // save that follows still runs.
        if (!isServiceDoingSomethingImportant()) {
            stopSelf();
            getMusicPlayerController().saveData();
        }
    }

    @Override
    public void saveData(LiveData liveData) {
        liveData.saveLiveData(getLiveDataSharedPreference());
    }

    /**
     * Overridable; by default only active playback counts as a reason to keep the service alive.
     */
    protected boolean isServiceDoingSomethingImportant() {
        return getMusicPlayerController().checkIfPlayerIsPlaying();
    }

    @Override
    public MediaSessionCompat registerMediaSessionToMediaRoute(MediaRouter mediaRouter) {
        return getMusicPlayerController().getRemoteControl().registerRouter(mediaRouter);
    }

    @Override
    public void unregisterMediaSessionToMediaRoute(MediaRouter mediaRouter) {
        getMusicPlayerController().getRemoteControl().unregisterRouter(mediaRouter);
    }

    private Intent createBadInternetBroadcastIntent() {
        return new Intent(VLC_SERVICE_BAD_INTERNET_ACTION);
    }


    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        getMusicPlayerController().onSignalStrengthsChanged(signalStrength);
    }

    private void useCommand(Intent intent) {
        // Intents with any other non-null action are ignored.
        if (VLC_SERVICE_COMMEND_ACTION.equals(intent.getAction())
                || intent.getAction() == null) {
            String command = intent.getStringExtra(VLC_SERVICE_COMMEND_ACTION_EXTRA_COMMAND);
            actionOnCommand(intent, command);
        }
    }

    protected void actionOnCommand(Intent intent, String command) {
        // Each branch makes one controller call; a command that matches no value has no effect.
        if (command.equals(VLC_SERVICE_COMMEND_CLOSE)) {
            stopService(new Intent(this, getClass()));
        } else if (command.equals(VLC_SERVICE_COMMEND_PLAY_PAUSE)) {
            getMusicPlayerController().playPause();
        } else if (command.equals(VLC_SERVICE_COMMEND_PLAY)) {
            // Starts playback with a null first argument, the permalink from the intent, and video
            // ads enabled unless the extra says otherwise.
            getMusicPlayerController().forcePlay(null,
                    intent.getStringExtra(VLC_SERVICE_COMMEND_EXTRA_PERMALINK),
                    intent.getBooleanExtra(VLC_SERVER_EXTRA_IF_VIDEO_ADS, true));
        } else if (command.equals(VLC_SERVICE_COMMEND_PAUSE)) {
            getMusicPlayerController().pause();
        } else if (command.equals(VLC_SERVICE_COMMEND_REFRESH)) {
            getMusicPlayerController().refreshPlayer();
        } else if (command.equals(VLC_SERVICE_CONNECTIN_CHANGE)) {
            getMusicPlayerController().checkIfConnectionNeed();
        } else if (command.equals(VLC_SERVICE_COMMEND_RESTART_AND_PLAY)) {
            getMusicPlayerController().restartPlayerAndPlay();
        } else if (command.equals(VLC_SERVICE_COMMEND_RESTART)) {
            getMusicPlayerController().restartPlayerButNoPlay();
        } else if (command.equals(VLC_SERVICE_SET_DATA)) {
            // Playing is enabled before the track data is applied.
            getMusicPlayerController().setIsAbleToPlay(true);
            setTrackDataFromIntent(intent);
        } else if (command.equals(VLC_SERVICE_ADJUST_VOLUME)) {
            // Uses full volume, 100, when the intent carries no volume extra.
            getMusicPlayerController().setVolume(intent.getIntExtra(VLC_SERVICE_COMMEND_EXTRA_VOLUME, 100));
        } else if (command.equals(VLC_SERVICE_COMMEND_ONLY_START)) {
            // Nothing to do here, because the intent already started the service through
            // onStartCommand.
            Log.d(TAG, "Only start");
        }
    }

    private void setTrackDataFromIntent(Intent intent) {
        String json = intent.getStringExtra(VLC_SERVER_NOW_PLAYING_JSON);
        String prettyLink = intent.getStringExtra(VLC_SERVICE_COMMEND_EXTRA_PERMALINK);
        // -1 means the intent gave no start position; the start time is passed to the controller
        // before setTrackData is called.
        int startTime = intent.getIntExtra(VLC_SERVER_COMMEND_EXTRA_TIME, -1);
        boolean showVideoAd = intent.getBooleanExtra(VLC_SERVER_EXTRA_IF_VIDEO_ADS, true);
        getMusicPlayerController().setStartTime(startTime);
        getMusicPlayerController().setTrackData(json,
                prettyLink, showVideoAd);
    }

    /**
     * Non-static inner class, so onReceive can call the service's useCommand directly.
     */
    class ServiceCommandBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            useCommand(intent);
        }
    }

    @Override
    public void sendStatus(MusicStatus musicStatus) {
        super.sendStatus(musicStatus);
        ExternalReceiverStatus.sendStatus(musicStatus.getMusicPlayerStatus(), this);
        getMusicPlayerController().sendMusicStatus(musicStatus);
    }

    /**
     * Called from onTaskRemoved after the base class has handled the removal.
     */
    protected abstract void stopIsNotUse();
}
