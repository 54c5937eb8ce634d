/*
 * Base for playback backends: it holds the protocol and codec affinities that rank which resources
 * it can handle, its current status and resource, and a listener list. play only records the
 * resource, and the stopping, seeking, pausing and timing are left to subclasses. Listeners
 * receive only the wrapper itself and read its status and current resource back from it, so both
 * need to be set before notifyAudioPlayerStatusChanged runs.
 */
package corelib.audio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AudioWrapper {

	protected List<AudioAffinity> audioAffinities_;
	protected AudioPlayerStatus audioPlayerStatus_;
	protected List<AudioWrapperListener> audioWrapperListeners_;

	protected AudioResource currentAudioResource_;

	protected AudioWrapper() {
		audioAffinities_ = new ArrayList<AudioAffinity>();
		// Starts as STOPPED, so a new wrapper has a defined status before anything plays.
		audioPlayerStatus_ = AudioPlayerStatus.AUDIOPLAYER_STOPPED;
		audioWrapperListeners_ = new ArrayList<AudioWrapperListener>();
	}

	public void addAudioAffinity(AudioAffinity audioAffinity) {
		if (audioAffinity != null) {
			audioAffinities_.add(audioAffinity);
		}
	}

	public void addListener(AudioWrapperListener audioWrapperListener) {
		if (audioWrapperListener != null) {
			// No duplicate check here; AudioSingleton.addAudioWrapper avoids registering itself
			// twice.
			audioWrapperListeners_.add(audioWrapperListener);
		}
	}

	/**
	 * Get Audio Affinity Level between audioResource and the audioWrapper
	 * 
	 * @param audioResource
	 */
	public int getAudioAffinityLevel(AudioResource audioResource) {
		// The first affinity whose protocol and codec both equal the resource's decides the level,
		// even if a later one is higher; with no match the result is 0, which AudioSingleton
		// treats as unable to play. Affinity protocol and codec must be non-null because equals is
		// called on them.
		int affinityLevel = 0;

		for (AudioAffinity audioAffinity : audioAffinities_) {
			if (audioAffinity.getTransportProtocol().equals(audioResource.getTransportProtocol())
					&& audioAffinity.getCodec().equals(audioResource.getCodec())) {
				affinityLevel = audioAffinity.getAffinityLevel();
				break;
			}
		}

		return affinityLevel;
	}

	//----------------------------------------------------------------------------------
	// get and set
	//----------------------------------------------------------------------------------

	public AudioPlayerStatus getAudioPlayerStatus() {
		return audioPlayerStatus_;
	}

	public AudioResource getCurrentAudioResource() {
		return currentAudioResource_;
	}

	protected void notifyAudioPlayerStatusChanged() {
		AudioWrapperListener audioWrapperListener;
		for (Iterator<AudioWrapperListener> i = audioWrapperListeners_.iterator(); i.hasNext();) {
			audioWrapperListener = i.next();
			// Null entries are dropped in place through the iterator.
			if (audioWrapperListener == null) {
				i.remove();
			} else {
				audioWrapperListener.onAudioPlayerStatusChanged(this);
			}
		}
	}

	protected void notifyOnRawMetadataEvent(String raw) {
		AudioWrapperListener audioWrapperListener;
		for (Iterator<AudioWrapperListener> i = audioWrapperListeners_.iterator(); i.hasNext();) {
			audioWrapperListener = i.next();
			if (audioWrapperListener == null) {
				i.remove();
			} else {
				audioWrapperListener.onRawMetadataEvent(this, raw);
			}
		}
	}

	public void play(AudioResource audioResource) {
		// AudioSingleton compares this stored resource with its own current one to filter status
		// callbacks.
		currentAudioResource_ = audioResource;
	}

	public void removeListener(AudioWrapperListener audioWrapperListener) {
		if (audioWrapperListener != null) {
			audioWrapperListeners_.remove(audioWrapperListener);
		}
	}

	public void setAudioPlayerStatus(AudioPlayerStatus audioPlayerStatus) {
		audioPlayerStatus_ = audioPlayerStatus;
	}

	public abstract int getDuration();
	
	public abstract int getPosition();

	public abstract void seek(int pos);

	public abstract void stop();
	
	public abstract void terminate();

	public abstract void togglePause();

}
