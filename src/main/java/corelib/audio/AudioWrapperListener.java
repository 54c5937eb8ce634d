/*
 * Callbacks through which an AudioWrapper reports status changes and raw metadata to its
 * listeners.
 */
package corelib.audio;

public interface AudioWrapperListener {

	public void onAudioPlayerStatusChanged(AudioWrapper audioPlayer);
	
	public void onRawMetadataEvent(AudioWrapper wrapper, String raw);

}
