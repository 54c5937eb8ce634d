/*
 * Adds automatic progress polling to PlayerProgressController: a ProgressRefresher starts on
 * resume and stops on pause, and each refresh asks the remote music service for a fresh status.
 * Status changes the parent accepts are forwarded to the refresher so it follows playback.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;

import pl.zalbeno.musicplayer.player.MusicStatus;

public abstract class AutoPlayerProgressController extends PlayerProgressController {

	private ProgressRefresher mProgressRefresher = new ProgressRefresher() {
		@Override
		protected void requestRefreshMusicStatus() {
			// A missing service connection skips the request, and errors from the remote call are
			// caught and printed instead of propagating.
			try {
				if (mRemoteMusicServiceCommunication != null) {
					mRemoteMusicServiceCommunication
							.getRemoteMusicSerivceCommunication()
							.getMusicStatus();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public boolean musicStatusChanged(final MusicStatus status) {
		if (super.musicStatusChanged(status)) {
			mProgressRefresher.musicStatusChanged(status);
			return true;
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		mProgressRefresher.startRefresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		mProgressRefresher.stopRefresh();
	}
}
