/*
 * Adds player-state operations to MusicPlayerControllerState: queries for duration, now-playing
 * type, init, ads support and full playing data; volume and close controls; callbacks for status,
 * end of media, EOF time, stream errors, and track or product changes.
 */
package pl.zalbeno.vlcservice.playercontroller;

import org.json.JSONObject;

import pl.zalbeno.musicplayer.player.MusicPlayerControllerState;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.musicplayer.player.PlayerStream;

/**
 * Contract that every player state implements. BaseNorrelorMusicPlayerControlStateImp gives
 * logging defaults, so a state overrides only what it changes.
 */
public interface NorrelorMusicPlayerControlState extends MusicPlayerControllerState {

    /**
     * Duration is in milliseconds, and NOT_ABLE means unknown.
     */
    int getDuration();

    int getNowPlayingType();

    void changeVolume(int volume);

    void endReached();

    void onUpdateMusicStatus(MusicStatus status);

    void showStreamError();

    void sendLiveIsOkMessage(boolean isOk);

    void sendLiveIsPlaying(boolean isPlaying);

    /**
     * Product states store this time as the EOF time in LiveData.
     */
    void setEof(int time);

    JSONObject getFullPlayingData();

    void onChangeTrackForStream(String json, String perm, PlayerStream stream);

    void onNewProductSelected();

    boolean isWasMusicPlayerInit();

    boolean isSupportingAds();

    void closeMusicState();
}
