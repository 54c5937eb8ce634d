package corelib.audio;

// The different states that the audio player can have
public enum AudioPlayerStatus {
	/**
	 * AudioSingleton marks a resource working only on PLAYING, and on ERROR it moves on to the
	 * next resource.
	 */
	AUDIOPLAYER_CONNECTING, AUDIOPLAYER_BUFFERING, AUDIOPLAYER_PLAYING, AUDIOPLAYER_PAUSE, AUDIOPLAYER_TIMEOUT, AUDIOPLAYER_ERROR, AUDIOPLAYER_STOPPED, AUDIOPLAYER_PLAYBACK_COMPLETED
}
