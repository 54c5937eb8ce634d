/*
 * Base service that builds a subclass-supplied player controller, restores its last track, and
 * wires headset and Bluetooth receivers that pause playback. It hands a subclass-built binder to
 * clients. As the player's status and controller listener, it broadcasts status objects and error
 * text under action names chosen by the subclass.
 */
package pl.zalbeno.musicplayer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.player.ZalbenoMusicPlayerController;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicPlayerController;
import pl.zalbeno.musicplayer.player.MusicStatus;

/**
 * Clasa centralna eksportująca interfejs i zarządzająca systemem
 */

public abstract class ZalbenoAudioService<T extends MusicPlayerController> extends Service implements MusicPlayer.StatusSenderListener, ZalbenoMusicPlayerController.MusicPlayerControllerListener {

    public static final String MUSIC_SERVICE_EXTRA_STATUS = "MUSIC_SERVICE_EXTRA_STATUS";


    private static final int STANDARD_PLAYER_INDEX = 0;
    protected HeadSetReceiver mHeadSetReceiver;
    private String TAG = ZalbenoAudioService.class.getName();
    private T mMusicPlayerController;
    private BluetoothController mBluetoothController;
    private IBinder mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "live-onCreate");
        // The controller must exist before the Bluetooth controller is built, because that object
        // keeps it for pausing; it is switched to player 0 before past track data is loaded.
        mMusicPlayerController = createMusicPlayerController();
        mMusicPlayerController.changePlayer(STANDARD_PLAYER_INDEX);
        mMusicPlayerController.loadPastTrackData();
        mHeadSetReceiver = createHeadSetResiver();
        this.registerReceiver(mHeadSetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        mBluetoothController = new BluetoothController(mMusicPlayerController);
        mBluetoothController.register(this);
        // The binder is built last, so createBinder can rely on the controller and receivers
        // already being set; onBind returns this same instance to every client.
        mBinder = createBinder();
    }

    protected abstract HeadSetReceiver createHeadSetResiver();

    protected abstract T createMusicPlayerController();

    public T getMusicPlayerController() {
        return mMusicPlayerController;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "live-onDestroy");
        // Both receivers registered in onCreate are unregistered here so the service context does
        // not leak them.
        mMusicPlayerController.onDestroy();
        this.unregisterReceiver(mHeadSetReceiver);
        mBluetoothController.unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "pol-onStartCommand");
        // START_NOT_STICKY tells the system not to recreate the service after it is killed while
        // no start request is pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    protected abstract IBinder createBinder();

    @Override
    public void sendStatus(MusicStatus musicStatus) {
        Intent intent = new Intent(getMusicServiceStatusAction());
        // The status key comes from the subclass, while sendError below uses the fixed
        // MUSIC_SERVICE_EXTRA_STATUS key for error text.
        intent.putExtra(getExtraStatusAction(), musicStatus);
        sendBroadcast(intent);
    }

    protected abstract String getExtraStatusAction();

    protected abstract String getMusicServiceStatusAction();

    protected abstract String getMusicServiceErrorAction();

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void sendError(String errorText) {
        Intent intent = new Intent(getMusicServiceErrorAction());
        intent.putExtra(MUSIC_SERVICE_EXTRA_STATUS, errorText);
        sendBroadcast(intent);
    }

}
