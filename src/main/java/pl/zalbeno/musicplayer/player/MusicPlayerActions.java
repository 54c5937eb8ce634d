/*
 * Commands that the user-facing side can send to the current player, from play, pause and seek to
 * track changes, volume and refresh.
 */
package pl.zalbeno.musicplayer.player;

public interface MusicPlayerActions {
    void restartPlayerButNoPlay();

    void restartPlayerAndPlay();

    void mediaPlayerStartedPlaying();

    void play();

    void pause();

    void seekTo(int position);

    void rewind();

    void fastForward();

    void nextTrack();

    void previousTrack();

    void playPause();

    void setVolume(int volume);

    void changeMute();

    void refreshPlayer();

}
