/*
 * Coordinates playback across registered AudioWrapper backends: for each AudioResource candidate
 * in order it picks the wrapper with the highest positive affinity and asks it to play. It listens
 * to every added wrapper but reacts only to status changes from the current wrapper about the
 * current resource, copying the status for its own listeners and, on error, moving on to a retry
 * or the next resource. Retry bookkeeping lives in the resources (tested, working, attempts) and
 * is advanced by getNextAudioResource. Playing is gated by network state and a mobile-data
 * preference, and terminate drops all state together with the shared instance.
 */
package corelib.audio;

import android.net.ConnectivityManager;

import corelib.application.ApplicationManager;
import corelib.application.ApplicationPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AudioSingleton implements AudioWrapperListener {

	private static AudioSingleton instance_;

	/**
	 * Created on first call; after terminate clears instance_, the next call builds a fresh one
	 * with default settings, such as max attempts back to 2.
	 */
	public static AudioSingleton getInstance() {
		if (instance_ == null) {
			instance_ = new AudioSingleton();
		}
		return instance_;
	}

	//------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------

	private String audioIdentifier_ = null;
	private List<AudioWrapper> audioWrappers_ = new ArrayList<AudioWrapper>();
	/**
	 * Replaced by a copy on every play(String, List) and walked forward by audioResourceIndex_.
	 */
	private List<AudioResource> audioResources_ = new ArrayList<AudioResource>();

	private AudioWrapper currentAudioWrapper_;
	private AudioResource currentAudioResource_;
	private Set<AudioSingletonListener> audioSingletonListeners_ = new HashSet<AudioSingletonListener>();

	/**
	 * Index of the resource being tried; it only moves forward and is reset to 0 by play(String,
	 * List).
	 */
	private int audioResourceIndex_ = 0;
	/**
	 * A resource is skipped once its attempts exceed this value. With 2, a working resource is
	 * handed out at most four times: the first try, then retries that raise attempts to 1, 2 and
	 * 3.
	 */
	private int audioResourceMaxAttempts_ = 2;

	/**
	 * True only after the current wrapper reports PLAYING; any other accepted status sets it back
	 * to false.
	 */
	private boolean running_ = false;
	private AudioPlayerStatus audioPlayerStatus_;

	/**
	 * Single forwarding target for raw metadata; addAudioWrapperListener replaces it rather than
	 * adding.
	 */
	private AudioWrapperListener audioWrapperListener_;

	private AudioSingleton() {
	}

	public void addAudioWrapper(AudioWrapper audioWrapper) {
		// The contains check keeps one registration per wrapper, so its status callbacks are not
		// delivered twice.
		if (audioWrapper != null && !audioWrappers_.contains(audioWrapper)) {
			audioWrappers_.add(audioWrapper);
			audioWrapper.addListener(this);
		}
	}

	public void addListener(AudioSingletonListener listener) {
		if (listener != null) {
			synchronized (audioSingletonListeners_) {
				audioSingletonListeners_.add(listener);
			}
		}
	}

	public AudioPlayerStatus getAudioPlayerStatus() {
		return audioPlayerStatus_;
	}

	public int getAudioResourceMaxAttempts() {
		return audioResourceMaxAttempts_;
	}

	/**
	 * Returns the resource at the current index and advances retry state as a side effect: an
	 * untested one is marked tested and returned as its first try; a tested one that never worked
	 * or already has more than the max attempts is skipped by recursing on the next index;
	 * otherwise its attempt count grows and it is returned again. Returns null once the index runs
	 * past the list.
	 */
	private AudioResource getNextAudioResource() {
		AudioResource audioResource = null;
		if (audioResourceIndex_ >= audioResources_.size()) {
			audioResource = null;
		} else {
			audioResource = audioResources_.get(audioResourceIndex_);
			if (!audioResource.isTested()) {
				audioResource.setTested(true);
			} else if (!audioResource.isWorking() || audioResource.getAttempts() > audioResourceMaxAttempts_) {
				audioResourceIndex_++;
				audioResource = getNextAudioResource();
			} else {
				audioResource.addAttempt();
			}
		}
		return audioResource;
	}

	public boolean isRunning() {
		return running_;
	}

	/**
	 * Listeners are notified from this copy, so they can add or remove themselves during a
	 * callback without disturbing the iteration.
	 */
	private Set<AudioSingletonListener> getAudioSingletonListeners() {
		synchronized (audioSingletonListeners_) {
			return new HashSet<AudioSingletonListener>(audioSingletonListeners_);
		}
	}

	private void notifyPlayerStatusChanged() {
		AudioSingletonListener listener;
		for (Iterator<AudioSingletonListener> i = getAudioSingletonListeners().iterator(); i.hasNext();) {
			listener = i.next();
			listener.onAudioPlayerStatusChanged();
		}
	}

	@Override
	public void onAudioPlayerStatusChanged(AudioWrapper audioPlayer) {
		// Events from any wrapper other than the current one, or about a resource that is no
		// longer current, are dropped, so a replaced wrapper's late callbacks cannot change the
		// shared status.
		if (currentAudioWrapper_ != audioPlayer) {
			return;
		}
		if (currentAudioResource_ == null) {
			return;
		}

		if (audioPlayer == null) {
			return;
		}

		if (currentAudioResource_ != audioPlayer.getCurrentAudioResource()) {
			return;
		}

		// Cleared before the switch so that every accepted status except PLAYING leaves running_
		// false.
		running_ = false;

		switch (audioPlayer.getAudioPlayerStatus()) {
			case AUDIOPLAYER_CONNECTING:
				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				break;
			case AUDIOPLAYER_BUFFERING:
				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				break;
			case AUDIOPLAYER_PAUSE:
				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				break;
			case AUDIOPLAYER_STOPPED:
				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				break;
			case AUDIOPLAYER_TIMEOUT:
				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				break;

			case AUDIOPLAYER_PLAYING:
				// Being marked working is what later lets getNextAudioResource retry this resource
				// instead of skipping it.
				currentAudioResource_.setWorking(true);
				running_ = true;
				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				break;

			case AUDIOPLAYER_ERROR:
				// Only a first try (attempts 0) marks the resource as failed; one that has played
				// before keeps working true, so its retries continue up to the limit.
				if (currentAudioResource_.getAttempts() == 0) {
					currentAudioResource_.setWorking(false);
				}

				audioPlayerStatus_ = audioPlayer.getAudioPlayerStatus();
				notifyPlayerStatusChanged();
				// Asks the current wrapper for a retry or the next resource; when the list is used
				// up nothing more plays and the status stays ERROR.
				play();
				break;
		}
	}

	/**
	 * Continues the walk on the wrapper chosen by play(String, List) without re-checking affinity,
	 * so the next resource goes to that wrapper even if its level for it is 0.
	 */
	public void play() {
		if (currentAudioWrapper_ == null) {
			audioPlayerStatus_ = AudioPlayerStatus.AUDIOPLAYER_ERROR;
			notifyPlayerStatusChanged();
		} else {
			if (!isPlayingAllowed()) {
				notifyAudioSingletonPlayingNotAllowed();
			} else {
				currentAudioResource_ = getNextAudioResource();
				if (currentAudioResource_ != null) {
					currentAudioWrapper_.play(currentAudioResource_);
				}
			}
		}
	}

	private void notifyAudioSingletonPlayingNotAllowed() {
		AudioSingletonListener listener;
		for (Iterator<AudioSingletonListener> i = getAudioSingletonListeners().iterator(); i.hasNext();) {
			listener = i.next();
			listener.onAudioSingletonPlayingNotAllowed();
		}
	}

	/**
	 * Return true if audioIdentifier is currently playing
	 * 
	 * @param audioIdentifier
	 * @return
	 */
	public boolean isPlaying(String audioIdentifier) {
		return running_ && audioIdentifier != null && audioIdentifier.equals(audioIdentifier_);
	}

	/**
	 * Stop a current audio, then for each audio resource in turn pick the
	 * audioWrapper with the highest affinity level and start playing it.
	 * 
	 * @param audioIdentifier
	 * @param audioResources
	 */
	public void play(String audioIdentifier, List<AudioResource> audioResources) {
		// The list is copied, but its resources' tested and attempts fields are changed
		// during playback. It must not be null.
		audioIdentifier_ = audioIdentifier;
		audioResources_ = new ArrayList<AudioResource>(audioResources);
		audioResourceIndex_ = 0;

		// Stopping and clearing the previous wrapper makes its later callbacks fail the
		// current-wrapper check.
		if (currentAudioWrapper_ != null) {
			currentAudioWrapper_.stop();
			currentAudioWrapper_ = null;
		}

		// find the first resource that some wrapper can handle
		currentAudioResource_ = getNextAudioResource();
		while (currentAudioResource_ != null) {
			AudioWrapper currentAudioWrapper = null;
			// Starting at 0 with a strict greater-than, a wrapper must report a positive level to
			// be chosen and ties go to the earliest registered one; levels 0, 5, 5 pick the second
			// wrapper.
			int affinityLevel = 0;
			int tmpAffinityLevel = 0;

			for (AudioWrapper audioWrapper : audioWrappers_) {
				tmpAffinityLevel = audioWrapper.getAudioAffinityLevel(currentAudioResource_);
				if (tmpAffinityLevel > affinityLevel) {
					affinityLevel = tmpAffinityLevel;
					currentAudioWrapper = audioWrapper;
				}
			}

			if (currentAudioWrapper == null) {
				// The unmatched resource was just marked tested and is not working, so this call
				// skips past it to the following index.
				currentAudioResource_ = getNextAudioResource();
				continue;
			}

			currentAudioWrapper_ = currentAudioWrapper;
			// The chosen wrapper stays current even when playing is refused.
			if (!isPlayingAllowed()) {
				notifyAudioSingletonPlayingNotAllowed();
			} else {
				currentAudioWrapper_.play(currentAudioResource_);
			}
			return;
		}

		// Reached only when the list was empty or every resource was skipped.
		audioPlayerStatus_ = AudioPlayerStatus.AUDIOPLAYER_ERROR;
		notifyPlayerStatusChanged();
	}

	public boolean isPlayingAllowed() {
		boolean allowed;
		// Checked for null before use, so an unset preference is never unboxed.
		Boolean mobileConnectionAllowed = ApplicationPreference.getInstance().getBooleanPreference(
				ApplicationPreference.PREF_STREAM_2G_3G_KEY);

		int type = ApplicationManager.getInstance().getCurrentConnectionType();
		boolean isConnected = ApplicationManager.getInstance().isNetworkConnected();
		// A connection is required; then an unset or true preference allows any connection type,
		// while false allows only Wi-Fi. Example: false on a mobile connection gives false.
		allowed = isConnected	&& (mobileConnectionAllowed==null || 
					mobileConnectionAllowed || (
					!mobileConnectionAllowed && 
					type==ConnectivityManager.TYPE_WIFI)
				   );
		return allowed;
	}

	public void removeAudioWrapper(AudioWrapper audioWrapper) {
		if (audioWrapper != null) {
			audioWrappers_.remove(audioWrapper);
			audioWrapper.removeListener(this);
		}
	}

	public void removeListener(AudioSingletonListener listener) {
		if (listener != null) {
			synchronized (audioSingletonListeners_) {
				audioSingletonListeners_.remove(listener);
			}
		}
	}

	public void seek(int pos) {
		if (currentAudioWrapper_ == null) {
			audioPlayerStatus_ = AudioPlayerStatus.AUDIOPLAYER_ERROR;
			notifyPlayerStatusChanged();
		} else {
			currentAudioWrapper_.seek(pos);
		}
	}

	public void setAudioResourceMaxAttempts(int audioResourceMaxAttempts) {
		audioResourceMaxAttempts_ = audioResourceMaxAttempts;
	}

	public void stop() {
		if (currentAudioWrapper_ == null) {
			audioPlayerStatus_ = AudioPlayerStatus.AUDIOPLAYER_ERROR;
			notifyPlayerStatusChanged();
		} else {
			currentAudioWrapper_.stop();
		}
	}

	/**
	 * Afterwards this instance's wrapper and resource lists are null and getInstance returns a new
	 * instance.
	 */
	public void terminate() {
		for (AudioWrapper audioWrapper : audioWrappers_) {
			audioWrapper.terminate();
		}

		audioWrappers_.clear();
		audioWrappers_ = null;
		audioResources_.clear();
		audioResources_ = null;
		audioSingletonListeners_.clear();

		currentAudioWrapper_ = null;
		currentAudioResource_ = null;
		running_ = false;
		audioPlayerStatus_ = null;

		instance_ = null;
	}

	public void togglePause() {
		if (currentAudioWrapper_ == null) {
			audioPlayerStatus_ = AudioPlayerStatus.AUDIOPLAYER_ERROR;
			notifyPlayerStatusChanged();
		} else {
			// Pause and resume are delegated only in PLAYING, STOPPED and PAUSE; in any other
			// status, including null before the first event, the wrapper is stopped instead.
			if (audioPlayerStatus_ != AudioPlayerStatus.AUDIOPLAYER_PLAYING
					&& audioPlayerStatus_ != AudioPlayerStatus.AUDIOPLAYER_STOPPED
					&& audioPlayerStatus_ != AudioPlayerStatus.AUDIOPLAYER_PAUSE) {
				currentAudioWrapper_.stop();
			} else {
				currentAudioWrapper_.togglePause();
			}
		}
	}

	//----------------------------------------------------------------------------------
	// Implements AudioWrapperListener
	//----------------------------------------------------------------------------------

	@Override
	public void onRawMetadataEvent(AudioWrapper wrapper, String raw) {
		// Raw metadata from any registered wrapper, current or not, is forwarded here.
		if (audioWrapperListener_ != null) {
			audioWrapperListener_.onRawMetadataEvent(wrapper, raw);
		}
	}

	public void onPlayerError(String param) {
		// Relays the error text to every singleton listener through the snapshot copy.
		for (Iterator<AudioSingletonListener> i = getAudioSingletonListeners().iterator(); i.hasNext();) {
			AudioSingletonListener listener = i.next();
			listener.onPlayerError(param);
		}
	}

	public void addAudioWrapperListener(AudioWrapperListener wrapperListener) {
		audioWrapperListener_ = wrapperListener;

	}
}
