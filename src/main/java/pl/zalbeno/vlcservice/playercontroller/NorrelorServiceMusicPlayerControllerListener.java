/*
 * Callback contract through which a NorrelorServiceMusicPlayerController hands server responses,
 * live data, player status, stream errors and network checks back to its host, on top of the
 * general music player controller listener callbacks.
 */
package pl.zalbeno.vlcservice.playercontroller;

import com.belmelio.www.jpillow.parser.JPillowObject;

import pl.zalbeno.musicplayer.player.ZalbenoMusicPlayerController;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.liveresorce.LiveData;

/**
 * Interface to send informations from NorrelorServiceMusicPlayerController.
 *
 */
public interface NorrelorServiceMusicPlayerControllerListener extends ZalbenoMusicPlayerController.MusicPlayerControllerListener {
    public void sendResponse(final JPillowObject result);
    public void saveData(final LiveData liveData);
    public void sendRefreshData(final LiveData liveData);
    public void sendPlayingData();
    public void sendNoPossibleToPlayStream();
    /**
     * Unlike the send methods, this one returns a value: the implementer builds a LiveData for the
     * given controller.
     */
    public LiveData createLiveData(NorrelorServiceMusicPlayerController controller);
    public void onStartRemover();
    /**
     * Returns an int status code whose meaning is set by the implementer.
     */
    int getConnectionStatus();
    public void sendStatus(final MusicStatus status);
    public void notifyStreamError(LiveData liveData);
    public void checkInternetConnection();
    public void sendError(String errorMessage);
    public boolean isConnectedToNetwork();

}
