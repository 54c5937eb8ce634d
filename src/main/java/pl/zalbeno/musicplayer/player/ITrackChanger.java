/*
 * Lets a player move to the previous or next track and ask whether it is at either end of the
 * list.
 */
package pl.zalbeno.musicplayer.player;

public interface ITrackChanger {
    void previousTrack();

    void nextTrack();

    boolean isFirstTrack();

    boolean isLastTrack();
}
