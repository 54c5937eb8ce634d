/*
 * Base state for an initialized player. It holds the service controller and reaches the
 * MusicPlayer through it. The restart methods set whether playback may start, then reload the
 * track at the saved last playing index of the stored playlist. Status updates record the player's
 * playing state in MyPref, stream track changes load the track through the controller, and ads
 * support is whatever the player reports.
 */
package pl.zalbeno.vlcservice.playercontroller;

import java.util.List;

import pl.elsatec.newradio.databases.playing.PlayListElementModel;
import pl.elsatec.newradio.databases.playing.PlayingDAO;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.player.MusicPlayer;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.player.PlayerStream;

public class InitNorrelorMusicPlayerControlState extends BaseNorrelorMusicPlayerControlStateImp {

    /**
     * Package-private, so subclasses and states in this package read the controller directly.
     */
    NorrelorServiceMusicPlayerController mMusicPlayerController;

    public InitNorrelorMusicPlayerControlState(NorrelorServiceMusicPlayerController musicPlayerController) {
        mMusicPlayerController = musicPlayerController;
    }

    public NorrelorServiceMusicPlayerController getMusicPlayerController() {
        return mMusicPlayerController;
    }

    protected MusicPlayer getMusicPlayer() {
        return mMusicPlayerController.getMusicPlayer();
    }

    @Override
    public void restartPlayerAndPlay() {
        // The play permission is set before the reload, so it is in place when setTrackData runs.
        getMusicPlayer().setIsAbleToPlay(true);
        restartPlayer();
    }

    @Override
    public void restartPlayerButNoPlay() {
        getMusicPlayer().setIsAbleToPlay(false);
        restartPlayer();
    }

    /**
     * The saved index is clamped into the playlist. With 3 entries, a saved index of 5 becomes 2
     * and a saved index of -1 also becomes 2. An empty playlist loads nothing. The track data is
     * set with false as the third argument.
     */
    protected void restartPlayer() {
        List<PlayListElementModel> objects = PlayingDAO.getInstance().getPlayListModel();
        if (objects.size() > 0) {
            int index = MyPref.getInstance().getLastPlayingIndex();
            if (objects.size() <= index) {
                index = objects.size() - 1;
            }
            if (index < 0) {
                index = objects.size() - 1;
            }
            mMusicPlayerController.setTrackData(objects.get(index).getJson(), objects.get(index).getPerm(), false);
        }
    }

    @Override
    public void onUpdateMusicStatus(MusicStatus status) {
        // Stores the result of checkIfPlayerIsPlaying without calling super, so the base log is
        // skipped.
        MyPref.getInstance().setAudioPlayingTimeStamp(getMusicPlayer().checkIfPlayerIsPlaying());
    }

    @Override
    public void onChangeTrackForStream(String json, String perm, PlayerStream stream) {
        getMusicPlayerController().loadTrack(json, stream);
    }

    @Override
    public boolean isSupportingAds() {
        return getMusicPlayer().isSupportingAds();
    }
}
