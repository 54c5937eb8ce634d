/*
 * A single-method callback that is handed a MusicStatus value.
 */
package pl.zalbeno.musicstatuscontrol;

import pl.zalbeno.musicplayer.player.MusicStatus;

public interface OnMusicStatusListener {
    void musicStatusChanged(MusicStatus status);
}
