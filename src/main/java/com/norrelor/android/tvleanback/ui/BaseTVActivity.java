/*
 * onCreate builds the connection manager for TVVLCService and the server reply control. onResume
 * registers the now playing session for the service's three broadcasts, adds the reply receiver
 * and the music status listener, then calls bindIfAble. onPause undoes each of these steps. Once
 * the service connects, this class asks it to broadcast its data, which reaches the session
 * through the receiver. Subclasses read the session and add server reply listeners through this
 * class.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.core.content.ContextCompat;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.serverresponce.OnServerResponseListener;
import com.norrelor.android.norrelor.serverresponce.OnServiceStatusListnerControl;
import com.norrelor.android.norrelor.serverresponce.ServerResonseControl;
import com.norrelor.android.tvleanback.service.TVVLCService;

import pl.elsatec.newradio.utils.NorrelorServiceConnectionManager;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;
import pl.zalbeno.vlcservice.NoneServiceCommunication;
import pl.zalbeno.vlcservice.VLCService;
import pl.zalbeno.vlcservice.aidl.IVLCService;

/**
 * Base of the TV screens: starts and binds the TV player service when a request needs it, binds to
 * it while shown if it runs, and keeps the now playing session and the server replies that the
 * service broadcasts.
 */
public abstract class BaseTVActivity extends Activity implements IRemoteMusicServiceCommunication,
        OnServiceStatusListnerControl, NowPlayingSession.NowPlayingSessionListener, OnMusicStatusListener,
        NorrelorServiceConnectionManager.OnVLCServiceConnectionListener, ReportAnalyticData.ReportAnalyticScreenListener,
        NoneServiceCommunication.IStartupServiceListener {

    protected NorrelorServiceConnectionManager mNorrelorServiceConnectionManager;
    /**
     * The session is created with the activity, so it keeps the last data across pause and resume.
     */
    protected NowPlayingSession mNowPlayingSession = new NowPlayingSession();
    private ServerResonseControl mServerResonseControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While this screen is shown, the volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mNorrelorServiceConnectionManager = new NorrelorServiceConnectionManager(TVVLCService.class, this);
        mServerResonseControl = new ServerResonseControl(this);
        // The activity itself is passed as the screen analytics listener.
        ReportAnalyticData.reportScreen(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(VLCService.VLC_SERVER_PLAYING_DATA_RESPONSE_EXTRA);
        filter.addAction(VLCService.VLC_SERVICE_STATUS_ACTION);
        filter.addAction(VLCService.VLC_SERVICE_SERVER_RESPONSE);
        // Not exported, so other apps cannot send these actions to the session.
        ContextCompat.registerReceiver(this, mNowPlayingSession, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mServerResonseControl.addBrodcastResiver();
        mNowPlayingSession.registerMusicStatusListener(this);
        // Binding comes after the receivers are registered, so the broadcasts requested on
        // connection are not missed.
        mNorrelorServiceConnectionManager.bindIfAble();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each unregister pairs with a registration in onResume; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(mNowPlayingSession);
        mServerResonseControl.unregisterReceiver();
        mNowPlayingSession.unregisterMusicStatusListener(this);
        mNorrelorServiceConnectionManager.unbindService();
    }

    @Override
    public IVLCService getRemoteMusicSerivceCommunication() {
        return mNorrelorServiceConnectionManager.getRemoteMusicServiceCommunication();
    }

    @Override
    public void onVLCMusicserviceConnected() {
        // A RemoteException means the service could not be reached; it is only printed, and no
        // data arrives.
        try {
            getPlayerData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the service to broadcast what it plays, its status and its last server reply.
     */
    protected void getPlayerData() throws RemoteException {
        // The answers come as broadcasts, not return values, so they reach the session and the
        // reply control through their receivers.
        getRemoteMusicSerivceCommunication().getPlayingData();
        getRemoteMusicSerivceCommunication().getMusicStatus();
        getRemoteMusicSerivceCommunication().getLastServerResponse();
    }

    @Override
    public void startVLCService(Intent intent, Context context) {
        mNorrelorServiceConnectionManager.startVLCService(intent);
    }

    @Override
    public void bindToVLCService() {
        mNorrelorServiceConnectionManager.bindVLCService();
    }

    @Override
    public void musicStatusChanged(MusicStatus musicStatus) {
    }

    @Override
    public NowPlayingSession getNowPlayingSession() {
        return mNowPlayingSession;
    }

    @Override
    public void addServerResponseListener(OnServerResponseListener onServerResponseListener) {
        mServerResonseControl.addServerResponseListener(onServerResponseListener);
    }

    @Override
    public void removeServerResponseListener(OnServerResponseListener onServerResponseListener) {
        mServerResonseControl.removeServerResponseListener(onServerResponseListener);
    }
}
