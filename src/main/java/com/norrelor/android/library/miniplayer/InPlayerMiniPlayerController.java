/*
 * Connects a mini player view to the shared NowPlayingSession. It receives product, live and music
 * status changes and forwards them to the MiniPlayerInterface. Calls must run in this order:
 * setMiniplayer, onAttach, then onResume/onPause pairs, then onDetach. This is because onAttach
 * reads the context supplied by the mini player, and the lifecycle methods use the session found
 * there. On a new product it rebuilds a MiniPlayerController from the session and hands it to the
 * view.
 */
package com.norrelor.android.library.miniplayer;

import android.content.Context;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.nowplaying.NowPlayingSession;
import com.norrelor.android.norrelor.serverresponce.OnServerResponseListener;

import pl.elsatec.newradio.utils.MiniPlayerController;
import pl.elsatec.newradio.utils.miniplayer.MediaSessionMiniPlayerResource;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicstatuscontrol.OnMusicStatusListener;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;

public class InPlayerMiniPlayerController implements OnMusicStatusListener, OnServerResponseListener, NowPlayingSession.NowPlayingListener {

    private Context context;
    private IRemoteMusicServiceCommunication mRemoteMusicServiceCommunication;
    private NowPlayingSession mMediaSession;
    private OnCheckIfPlaying mOnCheckIfPlaying;
    private MiniPlayerInterface miniPlayer;
    private MiniPlayerController controller;

    public void setMiniplayer(MiniPlayerInterface miniplayerInterface){
        miniPlayer = miniplayerInterface;
        context = miniPlayer.getContext();
    }

    public interface MiniPlayerInterface{
        Context getContext();
        void loadDataFromController(MiniPlayerController controller);
        void musicStatusChanged(MusicStatus status);
        void liveChanged(Live live);
    }

    public interface OnCheckIfPlaying{
        boolean isAbleToPlay();
    }

    public void onAttach(){
        if (context instanceof IRemoteMusicServiceCommunication) {
            mRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) context;
        }

        if (context instanceof OnCheckIfPlaying) {
            mOnCheckIfPlaying = (OnCheckIfPlaying) context;
        }
        // Unlike the two optional interfaces above, the context must provide the session, and
        // there is no instanceof check on this cast.
        mMediaSession = ((NowPlayingSession.NowPlayingSessionListener) context).getNowPlayingSession();
    }

    public void onDetach(){
        mRemoteMusicServiceCommunication = null;
        mMediaSession = null;
    }

    public void onResume(){
        try {
            // Registering replays the session's current product, live data and status at once, so
            // the view may be refreshed during this call. If onAttach has not run, the exception
            // from the null session is printed and swallowed.
            mMediaSession.registerNowPlayingListener(this);
            mMediaSession.registerMusicStatusListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPause(){
        mMediaSession.unregisterNowPlayingListener(this);
        mMediaSession.unregisterMusicStatusListener(this);
    }

    public boolean isError() {
        return controller.getIsError();
    }

    public IRemoteMusicServiceCommunication getRemoteController(){
        return mRemoteMusicServiceCommunication;
    }

    public boolean isAbleToPlay() {
        return mOnCheckIfPlaying.isAbleToPlay();
    }

    @Override
    public void showError(String errorMsg){
    }

    @Override
    public void refreshBecauseNewProduct(Product nowPlaying, boolean isNowPlayingNewType) {
        refreshState();
    }

    private void refreshState() {
        // With nothing playing, the previously built controller is kept, so isError keeps
        // reporting on that one.
        if (mMediaSession.getNowPlaying() != null) {
            controller = new MiniPlayerController(new MediaSessionMiniPlayerResource(mMediaSession));
            loadFromController();
        }
    }

    @Override
    public void refreshBecauseNewLive(Live live) {
        miniPlayer.liveChanged(live);
    }

    @Override
    public void musicStatusChanged(MusicStatus status) {
        miniPlayer.musicStatusChanged(status);
    }

    @Override
    public void serverReplied(JPillowObject result) {
        // Only replies typed "live" are forwarded, cast to Live; all other replies are dropped.
        if (result.getType().equals("live")) {
            miniPlayer.liveChanged((Live) result);
        }
    }

    private synchronized void loadFromController() {
        miniPlayer.loadDataFromController(controller);
    }
}
