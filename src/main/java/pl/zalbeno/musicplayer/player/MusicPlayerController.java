/*
 * A single object a MusicPlayer uses as its status sink, action target, EOF timer and data store.
 */
package pl.zalbeno.musicplayer.player;

public interface MusicPlayerController extends MusicPlayer.StatusSenderListener, MusicPlayerActions, MusicPlayer.EofTimerListener, MusicPlayer.DataStorageListener {

    void setTrackData(String trackData);
    
    void onDestroy();

    void changePlayer(int playerType);

    void loadPastTrackData();

    int getDuration();

    /**
     * Returned by getDuration when the duration is unknown; MusicPlayer then asks its engine
     * instead.
     */
    public static final int NOT_ABLE = -1;
    
    public void onShowError();
}
