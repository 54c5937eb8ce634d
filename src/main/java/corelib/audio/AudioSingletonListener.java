/*
 * Callbacks through which AudioSingleton reports status changes, refused playback and player
 * errors.
 */
package corelib.audio;

public interface AudioSingletonListener {

	public void onAudioPlayerStatusChanged();

	public void onAudioSingletonPlayingNotAllowed();

	public void onPlayerError(String param);

}
