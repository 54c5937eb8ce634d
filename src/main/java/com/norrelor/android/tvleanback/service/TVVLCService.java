/*
 * TV version of the playback service. Each status update goes to the base class, to the media
 * session and to the foreground notification, in that order. Live responses are forwarded to the
 * session as well. Play and pause commands coming back from the media session are routed to the
 * player controller. A static factory picks the description formatter for a product type.
 */
package com.norrelor.android.tvleanback.service;

import android.content.Intent;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.service.session.SessionController;
import com.norrelor.android.tvleanback.ui.playback.desciption.PodscastTVDescriptionSetter;
import com.norrelor.android.tvleanback.ui.playback.desciption.RadioTVDescriptionSetter;

import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.VLCService;

public class TVVLCService extends VLCService<TVNorrelorRadioController> implements SessionController.SessionControllerInterface{
    private static final String TAG = "TVVLCService";
    private SessionProvider mSessionProvider;
    private TVNotification mTVNotification;

    @Override
    public void onCreate() {
        // Both helpers are created before super.onCreate, so they already exist if the base class
        // calls sendStatus or sendResponse during its own setup.
        mSessionProvider = new SessionProvider(this);
        mTVNotification = new TVNotification(this);
        super.onCreate();
    }

    public static final String VLC_SERVICE_SERVER_TV_EVENT = "VLC_SERVICE_SERVER_TV_EVENT";
    public static final String VLC_SERVICE_SERVER_TV_EVENT_EXTRA = "VLC_SERVICE_SERVER_TV_EVENT_EXTRA";

    private void sendEvent(String name) {
        // Broadcasts the given name as an extra under the TV event action.
        Intent intent = new Intent(VLC_SERVICE_SERVER_TV_EVENT);
        intent.putExtra(VLC_SERVICE_SERVER_TV_EVENT_EXTRA, name);
        sendBroadcast(intent);
    }

    @Override
    protected TVNorrelorRadioController createMusicPlayerController() {
        return new TVNorrelorRadioController(this);
    }

    @Override
    protected void notifyServiceError(Intent intent) {
        super.notifyServiceError(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session is released after the base service has shut down, which unregisters the
        // now-playing receiver and frees the MediaSession.
        mSessionProvider.release();
    }

    @Override
    protected void stopIsNotUse() {
        stopSelf();
    }

    @Override
    public void sendStatus(MusicStatus musicStatus) {
        super.sendStatus(musicStatus);
        mSessionProvider.updatePlaybackState(musicStatus);
        mTVNotification.updatePlaybackState(musicStatus);
    }

    @Override
    public void sendResponse(JPillowObject jPillowObject) {
        super.sendResponse(jPillowObject);
        // Only responses typed "live" go to the session, and the cast relies on that type string
        // matching a Live object.
        if (jPillowObject.getType().equals("live")) {
            mSessionProvider.setLiveData((Live)jPillowObject);
        }
    }

    /**
     * Maps "radio" and "chapter" products to their TV description setters. Any other type throws a
     * RuntimeException, so callers must pass only those two types.
     */
    public static IDescriptionSetter createDescriptionInterface(Product product) {
        IDescriptionSetter descriptionSetter;
        if (product.getType().equals("radio")) {
            descriptionSetter = new RadioTVDescriptionSetter();
        } else if (product.getType().equals("chapter")) {
            descriptionSetter = new PodscastTVDescriptionSetter();
        } else {
            throw new RuntimeException("Not know description type. Type is" + product.getType());
        }
        return descriptionSetter;
    }

    @Override
    public void onPausePlayer() {
        getMusicPlayerController().pause();
    }

    @Override
    public void onPlayPlayer() {
        getMusicPlayerController().play();
    }

}
