/*
 * Runs one remote media player on a Cast receiver on top of the companion library's base manager,
 * kept as a static instance that init replaces on each call. When the receiver application
 * connects, the manager creates or reuses the player, registers its message channels, marks the
 * request queue ready and stores the session id. Play, pause, stop, seek and load calls are queued
 * as Request objects that act only while a player and a connection exist. Player status updates
 * are cached, forwarded to listeners and used to start or stop the reconnection service.
 * Unselecting the device drops the player and media session, and failed connections mark the queue
 * not ready again.
 */
package com.norrelor.cast;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.mediarouter.media.MediaRouter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.utils.LogUtils;
import com.google.android.libraries.cast.companionlibrary.utils.request.Request;
import com.google.android.libraries.cast.companionlibrary.utils.request.RequestQue;
import com.norrelor.cast.playerchange.ProgressController;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NorrelorCastManager extends BaseCastManager {

	private static final String TAG = NorrelorCastManager.class
			.getSimpleName();

	/**
	 * Stands in for remaining time on live streams, which have no fixed end: two hours is
	 * 7,200,000 ms, the value getMediaTimeRemaining returns for any live stream.
	 */
	public static final long DEFAULT_LIVE_STREAM_DURATION_MS = TimeUnit.HOURS.toMillis(2);

	/**
	 * Null until init is called, and each init call replaces it with a new manager.
	 */
	private static NorrelorCastManager instance;

	// string identifiers for the messages
	private String mDataNamespace = null;
	private MediaSessionCompat mMediaSessionCompat;
	// callbacks for messages
	private Cast.MessageReceivedCallback mDataChannel;
	/**
	 * Created in attachMediaChannel and set back to null in detachMediaChannel. Most commands
	 * check it through canDoAction before use.
	 */
	private RemoteMediaPlayer mRemoteMediaPlayer;

	private OnStatusOfPlayerChangeListener mOnStatusOfPlayerChangeListener;
	private OnUpdateMediaInfoListener mOnUpdateMediaInfoListener;
	private OnMediaSessionListener mOnMediaSessionListener;

	private MediaStatus mMediaStatus;

	/**
	 * Last player state and idle reason copied from a status update. onDeviceUnselected resets the
	 * state to idle.
	 */
	private int mState, mIdleReason;
	private OnUpdateProgressListener mOnUpdateProgressListener;
	private final ProgressController mProgressController = new ProgressController(
			this);
	/**
	 * Holds queued commands. It is marked ready only after a successful application connection,
	 * and not ready after a failed connect or stop.
	 */
	private RequestQue mRequestQue = new RequestQue();
	/**
	 * Starts as DEVICE, so volume handling targets the device until setVolumeType changes it.
	 */
	private VolumeType mVolumeType = VolumeType.DEVICE;
	private final VolumeControlNorrelorCastManager mVolumeControlNorrelorCastManager = new VolumeControlNorrelorCastManager(
			this);

	protected NorrelorCastManager(Context context,
			CastConfiguration castConfiguration) {
		super(context, castConfiguration);
	}

	public static NorrelorCastManager getInstance() {
		return instance;
	}

	public static void init(Context context,
			CastConfiguration castConfiguration) {
		instance = new NorrelorCastManager(context, castConfiguration);
	}

	/**
	 * Passes a new CastListener so that volume, application status and disconnect events from the
	 * Cast API reach this manager.
	 */
	@Override
	protected Cast.CastOptions.Builder getCastOptionBuilder(CastDevice device) {
		return new Cast.CastOptions.Builder(mSelectedCastDevice,
				new CastListener());
	}

	public void clearMediaSession() {
	}

	public void setOnStatusOfPlayerChangeListener(
			OnStatusOfPlayerChangeListener onStatusOfPlayerChangeListener) {
		mOnStatusOfPlayerChangeListener = onStatusOfPlayerChangeListener;
	}

	public void setOnMediaSessionListener(
			OnMediaSessionListener onMediaSessionListener) {
		this.mOnMediaSessionListener = onMediaSessionListener;
	}

	public OnMediaSessionListener getOnMediaSessionListener() {
		return mOnMediaSessionListener;
	}

	public interface OnStatusOfPlayerChangeListener {

		void onStatusOfPlayerChange(MediaStatus mediaStatus);

		void onVolumeChange(double volume);

		void onLaunch(boolean launch);

		void onInitialized(boolean isSuccess);
	}

	public interface OnUpdateProgressListener {

		void updateProgress(int currentPos, int duration);
	}

	public interface OnUpdateMediaInfoListener {

		void updateMediaInfo(JSONObject customData);
	}

	public interface OnMediaSessionListener {

		MediaSessionCompat registerMediaSessionToMediaRoute(MediaRouter router);

		void unregisterMediaSessionToMediaRoute(MediaRouter router);
	}

	@Override
	protected void onApplicationConnected(ApplicationMetadata appMetadata,
			String applicationStatus, String sessionId, boolean wasLaunched) {

		// The order matters: the reconnection route is chosen first, the channels are attached
		// before requestStatus (which uses the player attach creates), and the queue opens only
		// after that. If checkConnectivity throws inside an attach step, the queue stays closed
		// and the session id is not saved.
		try {
			mApplicationErrorCode = BaseCastManager.NO_APPLICATION_ERROR;

			if (mReconnectionStatus == BaseCastManager.RECONNECTION_STATUS_IN_PROGRESS) {
				selectReconnectionRoute();
			}

			Log.d(TAG, "onApplicationConnection. Was lunched " + wasLaunched);
			if (mOnStatusOfPlayerChangeListener != null) {
				mOnStatusOfPlayerChangeListener.onLaunch(wasLaunched);
			}
			attachMediaChannel();
			attachDataChannel();
			mRemoteMediaPlayer.requestStatus(mApiClient).setResultCallback(
					new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {

						@Override
						public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
							Log.d(TAG, "Request status"
									+ result.getStatus().isSuccess());
							if (mOnStatusOfPlayerChangeListener != null) {
								mOnStatusOfPlayerChangeListener
										.onInitialized(result.getStatus()
												.isSuccess());
							}
							// Any exception from reading or reporting the device volume is printed
							// and ignored, so the status reply is still handled.
							try {
								mOnStatusOfPlayerChangeListener
										.onVolumeChange(getDeviceVolume());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			mRequestQue.setIsReadyForReqests(true);
			saveSession(sessionId);
		} catch (TransientNetworkDisconnectionException e) {
			e.printStackTrace();
		} catch (NoConnectionException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores the id in preferences under PREFS_KEY_SESSION_ID, then requests status once more and
	 * logs the status code if that request fails.
	 */
	private void saveSession(String sessionId) {
		mSessionId = sessionId;
		mPreferenceAccessor.saveStringToPreference(PREFS_KEY_SESSION_ID,
				mSessionId);
		mRemoteMediaPlayer.requestStatus(mApiClient).setResultCallback(
				new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {

					@Override
					public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
						if (!result.getStatus().isSuccess()) {
							Log.d(TAG,
									"onFailed(R.string.ccl_failed_status_request "
											+ result.getStatus()
													.getStatusCode());
						}
					}
				});
	}

	public MediaSessionCompat.Token getMediaSessionCompatToken() {
		return mMediaSessionCompat == null ? null : mMediaSessionCompat
				.getSessionToken();
	}

	/**
	 * Registers the media and data callbacks again before the base class handles recovery.
	 */
	@Override
	public void onConnectivityRecovered() {
		Log.d(TAG, "onConnectivityRecovered");
		reattachMediaChannel();
		reattachDataChannel();
		super.onConnectivityRecovered();
	}

	public boolean isUiUse() {
		return mUiVisible;
	}

	/**
	 * Runs only when both a player and an API client exist, so it never creates a player. It only
	 * registers the player's namespace again.
	 */
	private void reattachMediaChannel() {
		Log.d(TAG, "reattachMediaChannel");
		if (mRemoteMediaPlayer != null && mApiClient != null) {
			try {
				Log.d(TAG, "Registering MediaChannel namespace");
				Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mRemoteMediaPlayer.getNamespace(),
								mRemoteMediaPlayer);
			} catch (IOException | IllegalStateException e) {
				Log.e(TAG, "reattachMediaChannel()", e);
			}
		}
	}

	private void reattachDataChannel() {
		Log.d(TAG, "reattachDataChannel");
		if (!TextUtils.isEmpty(mDataNamespace) && mDataChannel != null) {
			try {
				Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mDataNamespace, mDataChannel);
			} catch (IOException | IllegalStateException e) {
				Log.e(TAG, "reattachDataChannel()", e);
			}
		}
	}

	private void selectReconnectionRoute() {
		Log.d(TAG, "reattachDataChannel");
		// During reconnection, looks for the route whose id was stored in preferences. When it
		// finds it, marks reconnection finalized and selects that route, stopping at the first
		// match.
		List<MediaRouter.RouteInfo> routes = mMediaRouter.getRoutes();
		if (routes != null) {
			String routeId = mPreferenceAccessor.getStringFromPreference(PREFS_KEY_ROUTE_ID);

			for (MediaRouter.RouteInfo route : routes) {
				if (routeId.equals(route.getId())) {
					// found the route we need to be connected with
					Log.d(TAG, "Found the correct route during reconnection attempt");
					mReconnectionStatus = BaseCastManager.RECONNECTION_STATUS_FINALIZED;
					mMediaRouter.selectRoute(route);

					break;
				}
			}
		}
	}

	/**
	 * Throws before doing anything if there is no connection. The player and its two listeners are
	 * created only once, but its namespace callback is registered on every call, so a reused
	 * player is hooked up again. Registration errors are logged, not thrown.
	 */
	private void attachMediaChannel() throws TransientNetworkDisconnectionException, NoConnectionException {
		checkConnectivity();
		try {
			Log.d(TAG, "attachMediaChannel()-" + mRemoteMediaPlayer);
			if (mRemoteMediaPlayer == null) {
				mRemoteMediaPlayer = new RemoteMediaPlayer();

				mRemoteMediaPlayer.setOnStatusUpdatedListener(new RemoteMediaPlayer.OnStatusUpdatedListener() {

					@Override
					public void onStatusUpdated() {
						onRemoteMediaPlayerStatusUpdated();
					}
				});

				mRemoteMediaPlayer
						.setOnMetadataUpdatedListener(new RemoteMediaPlayer.OnMetadataUpdatedListener() {

							@Override
							public void onMetadataUpdated() {
								updateMetadataInfo();

							}
						});

			}

			Log.d(TAG, "Registering MediaChannel namespace");
			Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mRemoteMediaPlayer.getNamespace(), mRemoteMediaPlayer);

		} catch (Exception e) {
			Log.e(TAG, "attachMediaChannel()", e);
		}
	}

	/**
	 * Runs the base class first, then drops the player. The next connection therefore builds a new
	 * player with fresh listeners.
	 */
	@Override
	protected void onDeviceUnselected() {
		super.onDeviceUnselected();
		detachMediaChannel();
		removeDataChannel();
		removeMediaSession();
		mState = MediaStatus.PLAYER_STATE_IDLE;
	}

	private void removeDataChannel() {
		if (mRemoteMediaPlayer != null && mApiClient != null) {
			try {
				Log.d(TAG, "Registering MediaChannel namespace");
				Cast.CastApi.setMessageReceivedCallbacks(mApiClient,
						mRemoteMediaPlayer.getNamespace(), mRemoteMediaPlayer);
			} catch (IOException | IllegalStateException e) {
				Log.e(TAG, "reattachMediaChannel()", e);
			}
		}
	}

	/**
	 * Removes the namespace callback and nulls the player even if removal fails, which turns later
	 * canDoAction checks to false.
	 */
	private void detachMediaChannel() {
		Log.d(TAG, "trying to detach media channel");
		if (mRemoteMediaPlayer != null) {
			try {
				Cast.CastApi.removeMessageReceivedCallbacks(mApiClient, mRemoteMediaPlayer.getNamespace());
			} catch (IOException | IllegalStateException e) {
				Log.e(TAG, "detachMediaChannel()", e);
			}
			mRemoteMediaPlayer = null;
		}
	}

	/**
	 * Does nothing unless both media info and its custom data exist. It then passes the custom
	 * data on and tells the progress controller whether the stream is buffered: true for
	 * STREAM_TYPE_BUFFERED, false for live or any other type.
	 */
	private void updateMetadataInfo() {

		if (mRemoteMediaPlayer.getMediaInfo() != null
				&& mRemoteMediaPlayer.getMediaInfo().getCustomData() != null) {
			Log.d(TAG,
					"RemoteMediaPlayer::onPreloadStatusUpdated() is reached"
							+ mRemoteMediaPlayer.getMediaInfo().getCustomData()
									.toString());
			if (mOnUpdateMediaInfoListener != null) {
				mOnUpdateMediaInfoListener.updateMediaInfo(mRemoteMediaPlayer
						.getMediaInfo().getCustomData());
			}
			mProgressController.check(mRemoteMediaPlayer.getMediaInfo()
					.getStreamType() == MediaInfo.STREAM_TYPE_BUFFERED);
		}

	}

	private void onRemoteMediaPlayerStatusUpdated() {

		if (mRemoteMediaPlayer.getMediaStatus() != null) {
			Log.d(TAG,
					"RemoteMediaPlayer::onStatusUpdated() is reached"
							+ mRemoteMediaPlayer.getMediaStatus()
									.getPlayerState());
			 // Status fields are cached on every update, so the switch below works on the
			 // current state.
			 mMediaStatus = (mRemoteMediaPlayer.getMediaStatus());
			mState = mRemoteMediaPlayer.getMediaStatus().getPlayerState();
			mIdleReason = mRemoteMediaPlayer.getMediaStatus()
					.getIdleReason();
			if (mOnStatusOfPlayerChangeListener != null) {
				// The media session is created lazily on the first status update that has a status
				// listener. If no session listener is set, it stays null and is tried again on the
				// next update.
				if (mMediaSessionCompat == null) {
					createMediaSession();
				}
				mOnStatusOfPlayerChangeListener.onStatusOfPlayerChange(
						mMediaStatus);
			}

			// Playing restarts the reconnection service with the remaining time; for example a
			// duration of 300000 ms at position 120000 ms gives 180000 ms. Paused and buffering
			// leave it running, and an unknown state stops it.
			boolean stopReconnection = false;
			if (mState == MediaStatus.PLAYER_STATE_PLAYING) {
				Log.d(TAG,
						"onRemoteMediaPlayerStatusUpdated(): Player status = playing");
				long mediaDurationLeft = getMediaTimeRemaining();
				startReconnectionService(mediaDurationLeft);
			} else if (mState == MediaStatus.PLAYER_STATE_PAUSED) {
				Log.d(TAG,
						"onRemoteMediaPlayerStatusUpdated(): Player status = paused");
			} else if (mState == MediaStatus.PLAYER_STATE_IDLE) {
				Log.d(TAG,
						"onRemoteMediaPlayerStatusUpdated(): Player status = IDLE with reason: "
								+ mIdleReason);
				switch (mIdleReason) {
				// A cancelled live stream keeps reconnection alive. Only non-live cancels stop it.
				case MediaStatus.IDLE_REASON_CANCELED:
					LogUtils.LOGD(TAG,
							"onRemoteMediaPlayerStatusUpdated(): IDLE reason = CANCELLED");
					if (!isRemoteStreamLive()) {
						stopReconnection = true;
					}
					break;
				case MediaStatus.IDLE_REASON_ERROR:
					Log.d(TAG,
							"onRemoteMediaPlayerStatusUpdated(): IDLE reason = ERROR");
					stopReconnection = true;
					break;
				// Finished or interrupted stops reconnection only when no next queue item is
				// loading, that is when the loading item id is INVALID_ITEM_ID.
				case MediaStatus.IDLE_REASON_FINISHED:
					if (mMediaStatus
							.getLoadingItemId() == MediaQueueItem.INVALID_ITEM_ID) {
						stopReconnection = true;
					}
					break;
				case MediaStatus.IDLE_REASON_INTERRUPTED:
					if (mMediaStatus
							.getLoadingItemId() == MediaQueueItem.INVALID_ITEM_ID) {
						clearMediaSession();
						stopReconnection = true;
					}
					break;
				default:
					LogUtils.LOGE(TAG,
							"onRemoteMediaPlayerStatusUpdated(): Unexpected Idle Reason "
									+ mIdleReason);
					break;
				}
			} else if (mState == MediaStatus.PLAYER_STATE_BUFFERING) {
				Log.d(TAG,
						"onRemoteMediaPlayerStatusUpdated(): Player status = buffering");
			} else {
				Log.d(TAG,
						"onRemoteMediaPlayerStatusUpdated(): Player status = unknown");
				stopReconnection = true;
			}
			if (stopReconnection) {
				stopReconnectionService();
			}

		}

	}

	private void createMediaSession() {
		if (mOnMediaSessionListener != null) {
			mMediaSessionCompat = mOnMediaSessionListener
					.registerMediaSessionToMediaRoute(mMediaRouter);

		}

	}

	/**
	 * Registers only when a namespace is set and no callback exists yet, so repeated connections
	 * keep the first callback. Incoming messages are dropped.
	 */
	private void attachDataChannel() throws TransientNetworkDisconnectionException, NoConnectionException {
		if (!TextUtils.isEmpty(mDataNamespace) && mDataChannel == null) {
			checkConnectivity();
			mDataChannel = new Cast.MessageReceivedCallback() {

				@Override
				public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
					// messages from the receiver are ignored
				}
			};

			try {
				Cast.CastApi.setMessageReceivedCallbacks(mApiClient, mDataNamespace, mDataChannel);
			} catch (IOException | IllegalStateException e) {
				Log.e(TAG, "attachDataChannel()", e);
			}
		}
	}

	@Override
	protected void onApplicationConnectionFailed(int errorCode) {
		Log.d(TAG, "onApplicationConnectionFailed. Status" + errorCode);
		mRequestQue.setIsReadyForReqests(false);
		Log.d(TAG, "onApplicationConnectionFailed() reached with errorCode: "
				+ errorCode);
		mApplicationErrorCode = errorCode;
		// While reconnecting, only APPLICATION_NOT_RUNNING ends the attempt and clears the device.
		// Other codes leave the reconnection running. Outside reconnection, the device is cleared
		// and the router goes back to the default route.
		if (mReconnectionStatus == RECONNECTION_STATUS_IN_PROGRESS) {
			if (errorCode == com.google.android.gms.cast.CastStatusCodes.APPLICATION_NOT_RUNNING) {
				// while trying to re-establish session, we received a callback
				// that the
				// app is not running, so clean up
				mReconnectionStatus = RECONNECTION_STATUS_INACTIVE;
				onDeviceSelected(null, null);
			}
		} else {
			onDeviceSelected(null, null);
			// previously selected route, in connection, should be reset to the
			// default route
			if (mMediaRouter != null) {
				Log.d(TAG,
						"onApplicationConnectionFailed(): Setting route to default");
				mMediaRouter.selectRoute(mMediaRouter.getDefaultRoute());
			}

		}
	}

	@Override
	protected void onApplicationStopFailed(int statusCode) {
		Log.d(TAG, "onApplicationStopFailed");
		mRequestQue.setIsReadyForReqests(false);
	}

	/**
	 * Pushes the current player status to the status listener at once, so a newly attached media
	 * info listener sees the present state without waiting for an update.
	 */
	public void setOnUpdateMediaInfoListener(
			OnUpdateMediaInfoListener onUpdateMediaInfoListener) {
		mOnUpdateMediaInfoListener = onUpdateMediaInfoListener;
		if (mRemoteMediaPlayer != null && mOnStatusOfPlayerChangeListener != null) {
			mOnStatusOfPlayerChangeListener.onStatusOfPlayerChange(mRemoteMediaPlayer
					.getMediaStatus());
		}

	}

	public void setOnUpdateProgressListener(
			OnUpdateProgressListener onUpdateProgressListener) {
		mOnUpdateProgressListener = onUpdateProgressListener;
	}

	/**
	 * Returns -1 when there is no player and 0 when the connection check throws. Otherwise it
	 * returns the live default or duration minus approximate position.
	 */
	public long getMediaTimeRemaining() {

		try {
			checkConnectivity();

			if (mRemoteMediaPlayer == null) {
				return -1;
			}
			return (isRemoteStreamLive() ? DEFAULT_LIVE_STREAM_DURATION_MS
					: mRemoteMediaPlayer.getStreamDuration()
							- mRemoteMediaPlayer.getApproximateStreamPosition());
		} catch (TransientNetworkDisconnectionException e) {
			e.printStackTrace();
		} catch (NoConnectionException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public boolean isRemoteStreamLive() {
		return mRemoteMediaPlayer.getMediaInfo().getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
	}

	/**
	 * Queues the load with autoplay on. Like the other commands below, it runs only once the queue
	 * is ready.
	 */
	public void send(MediaInfo mediaInfo) {

		mRequestQue.addRequest(new LoadRequest(mediaInfo, true));
	}

	public void playPlayer() {

		mRequestQue.addRequest(new PlayRequest());

	}

	public void pausePlayer() {

		mRequestQue.addRequest(new PauseRequest());
	}

	public void stopPlayer() {
		mRequestQue.addRequest(new StopRequest());

	}

	public void seekPlayerTo(int pos) {

		mRequestQue.addRequest(new SeekRequest(pos));

	}

	class LoadRequest extends Request {
		private final boolean mAutoPlay;
		private final MediaInfo mMediaInfo;

		public LoadRequest(MediaInfo mediaInfo, boolean autoplay) {
			mAutoPlay = autoplay;
			mMediaInfo = mediaInfo;
		}

		@Override
		protected void doAction() {
			if (canDoAction()) {
				mRemoteMediaPlayer.load(mApiClient, mMediaInfo, mAutoPlay);
			}
		}

	}

	class SeekRequest extends Request {
		private final int mSeekTo;

		public SeekRequest(int pos) {
			mSeekTo = pos;
		}

		/**
		 * First asks for a fresh status, then seeks inside the reply callback. canDoAction is
		 * checked at reply time, so a player lost in between skips the seek.
		 */
		@Override
		protected void doAction() {
			try {
				mRemoteMediaPlayer.requestStatus(mApiClient)
						.setResultCallback(
								new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {

									@Override
									public void onResult(RemoteMediaPlayer.MediaChannelResult result) {
										if (canDoAction()) {
											Log.d(TAG,
													"RemoteMediaPlayer::setResultCallback()"
															+ result.getStatus()
																	.isSuccess());
											try {
												mRemoteMediaPlayer.seek(
														mApiClient, mSeekTo);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}
								});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public String toString() {
			return super.toString() + String.format(" (%d)", mSeekTo);
		}

	}

	class PlayRequest extends Request {

		@Override
		protected void doAction() {
			// Play and pause, like load and stop, are skipped when there is no player or no
			// connection.
			if (canDoAction()) {
				mRemoteMediaPlayer.play(mApiClient, null);
			}
		}

	}

	class StopRequest extends Request {

		@Override
		protected void doAction() {
			if (canDoAction()) {
				mRemoteMediaPlayer.stop(mApiClient, null);
			}
		}

	}

	class PauseRequest extends Request {
		@Override
		protected void doAction() {
			if (canDoAction()) {
				mRemoteMediaPlayer.pause(mApiClient, null);
			}
		}
	}

	/**
	 * Clears the listener only if the caller passes the one that is registered, so a stale caller
	 * cannot remove a newer listener.
	 */
	public void removeOnStatusOfPlayerChangeListener(
			OnStatusOfPlayerChangeListener castStatusUpdateController) {
		if (mOnStatusOfPlayerChangeListener != null
				&& mOnStatusOfPlayerChangeListener
						.equals(castStatusUpdateController)) {
			mOnStatusOfPlayerChangeListener = null;
		}
	}

	public int getState() {
		return mState;
	}

	public RemoteMediaPlayer getRemoteMediaPlayer() {
		return mRemoteMediaPlayer;
	}

	/**
	 * Both getters throw NoConnectionException when there is no player, rather than returning a
	 * default value.
	 */
	public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
		checkConnectivity();
		checkRemoteMediaPlayerAvailable();
		return mRemoteMediaPlayer.getStreamDuration();
	}

	public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
		checkConnectivity();
		checkRemoteMediaPlayerAvailable();
		return mRemoteMediaPlayer.getApproximateStreamPosition();
	}

	protected void checkRemoteMediaPlayerAvailable() throws NoConnectionException {
		if (mRemoteMediaPlayer == null) {
			throw new NoConnectionException();
		}
	}

	public void updateProgress(int currentPos, int duration) {
		if (mOnUpdateProgressListener != null) {
			mOnUpdateProgressListener.updateProgress(currentPos, duration);
		}

	}

	/**
	 * Acts only while connected and only for the volume up and volume down keys. Down negates the
	 * step, so an increment of 0.05 becomes -0.05. The return value is what the volume controller
	 * reports, or false for any other key.
	 */
	public boolean onDispatchVolumeKeyEvent(KeyEvent event,
			double volumeIncrement) {

		boolean isConsumed = false;
		if (isConnected()) {
			boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_DOWN);
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				isConsumed = mVolumeControlNorrelorCastManager.changeVolume(
						volumeIncrement, isKeyDown);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				isConsumed = mVolumeControlNorrelorCastManager.changeVolume(
						-volumeIncrement, isKeyDown);
				
				break;
			default:
				break;
			}
		}
		return isConsumed;

	}

	public void setStreamVolume(double volume) {
		if (canDoAction()) {
			mRemoteMediaPlayer.setStreamVolume(mApiClient, volume);
		}

	}

	/**
	 * Reads the volume from the player's latest media status rather than asking the receiver.
	 */
	public double getStreamVolume() {

		return mRemoteMediaPlayer.getMediaStatus().getStreamVolume();
	}

	public enum VolumeType {
		STREAM, DEVICE
	}

	public VolumeType getVolumeType() {
		return mVolumeType;
	}

	public void setVolumeType(VolumeType volumeType) {
		mVolumeType = volumeType;
	}

	/**
	 * Each callback is forwarded only while a player exists. Events that arrive after
	 * detachMediaChannel are ignored.
	 */
	class CastListener extends Cast.Listener {

		@Override
		public void onVolumeChanged() {
			if (mRemoteMediaPlayer != null) {
				NorrelorCastManager.this.onVolumeChanged();
			}

		}

		@Override
		public void onApplicationStatusChanged() {
			if (mRemoteMediaPlayer != null) {
				NorrelorCastManager.this.onApplicationStatusChanged();
			}

		}

		@Override
		public void onApplicationDisconnected(int statusCode) {
			if (mRemoteMediaPlayer != null) {
				NorrelorCastManager.this.onApplicationDisconnected(statusCode);
			}

		}

	}

	/**
	 * Reports the device volume only when the player has a media status. Errors while reading it
	 * are printed and ignored.
	 */
	private void onVolumeChanged() {
		Log.d(TAG, "onVolumeChanged");

		if (mRemoteMediaPlayer.getMediaStatus() != null) {
			Log.d(TAG,
					"RemoteMediaPlayer::onStatusUpdated() is reached"
							+ mRemoteMediaPlayer.getMediaStatus()
									.getPlayerState());
			if (mOnStatusOfPlayerChangeListener != null) {
				try {
					mOnStatusOfPlayerChangeListener
							.onVolumeChange(getDeviceVolume());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	private void onApplicationStatusChanged() {
		try {
			String appStatus = Cast.CastApi.getApplicationStatus(mApiClient);
			Log.d(TAG, "onApplicationStatusChanged() reached: " + appStatus);

		} catch (IllegalStateException e) {
			Log.e(TAG, "onApplicationStatusChanged()", e);
		}
	}

	/**
	 * Records the error code and asks the session listener to unregister the media session. The
	 * default route is selected when no route is cached or the selected route is the cached one.
	 * The device is cleared in all cases.
	 */
	private void onApplicationDisconnected(int errorCode) {
		Log.d(TAG, "onApplicationDisconnected() reached with error code: "
				+ errorCode);
		mApplicationErrorCode = errorCode;
		if (mMediaSessionCompat != null) {
			if (mOnMediaSessionListener != null) {
				mOnMediaSessionListener
						.unregisterMediaSessionToMediaRoute(mMediaRouter);
			}

		}
		if (mMediaRouter != null) {
			Log.d(TAG, "onApplicationDisconnected(): Cached RouteInfo: "
					+ getRouteInfo());
			Log.d(TAG, "onApplicationDisconnected(): Selected RouteInfo: "
					+ mMediaRouter.getSelectedRoute());

			if (getRouteInfo() == null
					|| mMediaRouter
					.getSelectedRoute()
					.equals(getRouteInfo())) {
				// select the default route so that media can play locally
				Log.d(TAG,
						"onApplicationDisconnected(): Setting route to default");
				mMediaRouter.selectRoute(mMediaRouter.getDefaultRoute());
			}
		}
		onDeviceSelected(null, null);
	}

	public void removeMediaSession() {
		mMediaSessionCompat = null;
	}

	@Override
	public void onFailed(int resourceId, int statusCode) {
		super.onFailed(resourceId, statusCode);
	}

	/**
	 * Shared guard for the load, play, pause and stop requests and for setStreamVolume: it needs
	 * both a player and a live connection.
	 */
	private boolean canDoAction() {
		return mRemoteMediaPlayer != null && isConnected();
	}

}
