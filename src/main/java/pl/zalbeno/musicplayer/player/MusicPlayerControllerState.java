/*
 * Player actions for one controller mode, plus cleanup when the controller replaces that mode.
 */
package pl.zalbeno.musicplayer.player;

public interface MusicPlayerControllerState extends MusicPlayerActions {
    void onDestroy();
}
