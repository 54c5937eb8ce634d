/*
 * Sends play reports for one user over a Blues connection and passes what comes back to registered
 * Country listeners. The constructor asks for the current user asynchronously. onResult stores the
 * id, builds the connection and wakes the threads blocked in waitForUserId. Each play report
 * carries a stamp from nextTimestamp, which is kept in a five-slot ring shared by every instance.
 * An incoming Country message reaches notifyLimitReached only when its value matches none of those
 * stamps. agogoBells marks the connection lost, which releases the waiters and calls the
 * connection's no-argument accordion.
 */
package com.garlemex.sdk.network.a.b;

import com.garlemex.sdk.model.User;
import com.garlemex.sdk.network.a.Dance;
import com.garlemex.sdk.network.a.a.Country;
import com.garlemex.sdk.network.connect.DeezerConnect;
import com.garlemex.sdk.network.request.AsyncDeezerTask;
import com.garlemex.sdk.network.request.DeezerRequest;
import com.garlemex.sdk.network.request.DeezerRequestFactory;
import com.garlemex.sdk.network.request.event.JsonRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClassicRock implements com.garlemex.sdk.network.a.ClassicRock {
	/**
	 * The last five stamps handed out by nextTimestamp; slots not yet written hold 0.
	 */
	private static final long[] recentTimestamps = new long[5];

	/**
	 * The next slot to overwrite, always in 0..4.
	 */
	private static int bufferIndex;

	private static final Object timestampLock = new Object();

	private final List<com.garlemex.sdk.network.a.Country> listeners = new ArrayList<com.garlemex.sdk.network.a.Country>();
	private Blues connection;
	private final DeezerConnect deezerConnect;
	/**
	 * -1 means the user id is not known yet, and waitForUserId blocks while it holds this value.
	 */
	private long userId = -1;
	private final Object userIdLock = new Object();
	/**
	 * Once true, waiters stop blocking and CONNECTION_LOST errors are no longer passed to
	 * listeners.
	 */
	private boolean connectionLost;

	public ClassicRock(final DeezerConnect deezerConnect) {
		this.deezerConnect = deezerConnect;
		DeezerRequest currentUserRequest = DeezerRequestFactory
				.requestCurrentUser();
		AsyncDeezerTask currentUserTask = new AsyncDeezerTask(
				this.deezerConnect, this.userRequestListener);
		currentUserTask.execute(currentUserRequest);
	}

	/**
	 * Scans all five slots under timestampLock and returns true only if none equals timestamp.
	 */
	private static boolean isNotRecent(long timestamp) {
		synchronized (timestampLock) {
			for (long i : recentTimestamps) {
				if (i == timestamp)
					return false;
			}
			return true;
		}
	}

	private void waitForUserId() {
		synchronized (userIdLock) {
			// Waits until onResult sets the id, agogoBells() is called, or the thread is interrupted.
			while (userId == -1 && !connectionLost)
				try {
					userIdLock.wait();
				} catch (InterruptedException e) {
					// Restores the interrupt flag; userId may still be -1 when this returns.
					Thread.currentThread().interrupt();
					return;
				}
		}
	}

	/**
	 * Writes the current time to the next ring slot and returns it. For example, with bufferIndex
	 * 4 the stamp goes to slot 4 and bufferIndex becomes (4+1)%5 = 0. Two calls in the same
	 * millisecond return equal values.
	 */
	private static long nextTimestamp() {
		synchronized (timestampLock) {
			recentTimestamps[bufferIndex] = System.currentTimeMillis();
			long result = recentTimestamps[bufferIndex];
			bufferIndex = ++bufferIndex % 5;
			return result;
		}
	}

	public final void accordion() {
		new Thread() {
			@Override
			public final void run() {
				waitForUserId();
				try {
					Thread.sleep(250);
				} catch (InterruptedException ignored) {
				}
				// connection stays null when the user request failed and waiting ended through
				// agogoBells.
				if (connection != null)
					connection.accordion(connectionListener);
			}
		}.start();
	}

	/**
	 * Call when the current playing song changed.
	 * 
	 * @param songId
	 *            : id of the song currently playing.
	 */
	public final void accordion(final long songId) {

		new Thread() {
			@Override
			public final void run() {
				try {
					waitForUserId();
					// This is the stamp that isNotRecent later looks for in incoming messages.
					long uniqId = nextTimestamp();
					// Still -1 if waiting ended through agogoBells or an interrupt.
					long trialUserId = userId;

					// Builds ["send", Dance.accordion(id),
					// {"APP":"LIMITATION","ACTION":"PLAY","VALUE":{"USER_ID":id,"UNIQID":"stamp","SNG_ID":songId}}];
					// accumulate on a new key acts like put.
					JSONArray jsonPayload = new JSONArray();
					jsonPayload.put("send");
					jsonPayload.put(Dance.accordion(trialUserId));

					JSONObject jsonBody = new JSONObject();
					jsonBody.accumulate("APP", "LIMITATION");
					jsonBody.accumulate("ACTION", "PLAY");

					JSONObject jsonValue = new JSONObject();
					jsonValue.accumulate("USER_ID", trialUserId);
					jsonValue.accumulate("UNIQID", String.valueOf(uniqId));
					jsonValue.accumulate("SNG_ID", songId);

					jsonBody.accumulate("VALUE", jsonValue);
					jsonPayload.put(jsonBody);

					String message = jsonPayload.toString();

					// A null connection throws here, and the catch below swallows it, so nothing
					// is sent.
					connection.accordion(message);
				} catch (Exception ignored) {
				}
			}
		}.start();
	}

	/**
	 * Null callbacks are ignored, and a callback added twice is notified twice.
	 */
	public final void accordion(final com.garlemex.sdk.network.a.Country callback) {
		if (callback != null) {
			this.listeners.add(callback);
		}
	}

	protected final void notifyListeners(
			final com.garlemex.sdk.network.a.a.ClassicRock error) {
		for (com.garlemex.sdk.network.a.Country listener : this.listeners) {
			listener.accordion(error);
		}
	}

	/**
	 * The flag and notifyAll share userIdLock, so a waiter cannot miss the change between its
	 * check and its wait.
	 */
	public final void agogoBells() {
		synchronized (userIdLock) {
			this.connectionLost = true;
			userIdLock.notifyAll();
		}
		if (connection != null)
			connection.accordion();
	}

	/**
	 * On failure or an unparsed reply, listeners get a new error object and then agogoBells runs.
	 */
	private final JsonRequestListener userRequestListener = new JsonRequestListener() {
		@Override
		public final void onException(Exception exception, Object requestId) {
			notifyListeners(new com.garlemex.sdk.network.a.a.ClassicRock());
			ClassicRock.this.agogoBells();
		}

		@Override
		public final void onResult(Object result, Object requestId) {
			// Other result types are ignored, so waiters stay blocked until agogoBells.
			if (result instanceof User) {
				userId = ((User) result).getId();
				// Both fields are written before notifyAll so that woken threads find them set.
				connection = new Blues(deezerConnect.getAccessToken(), userId);
				synchronized (userIdLock) {
					userIdLock.notifyAll();
				}
				new StringBuilder("Got user ID ").append(userId);
			}
		}

		@Override
		public final void onUnparsedResult(String requestResponse,
				Object requestId) {
			notifyListeners(new com.garlemex.sdk.network.a.a.ClassicRock());
			ClassicRock.this.agogoBells();
		}
	};

	private final com.garlemex.sdk.network.a.Blues connectionListener = new com.garlemex.sdk.network.a.Blues() {
		@Override
		public final void accordion(
				com.garlemex.sdk.network.a.a.Blues message) {
			// Only Country messages are checked; a value that matches a stamp in the ring triggers
			// nothing.
			if (message instanceof Country) {
				if (isNotRecent(((Country) message).accordion()))
					notifyLimitReached();
			}
		}

		@Override
		public final void accordion(
				com.garlemex.sdk.network.a.a.ClassicRock error) {
			// Passes every error except CONNECTION_LOST once connectionLost is set, so the loss
			// that follows agogoBells is not reported.
			if (error.accordion() != com.garlemex.sdk.network.a.a.ClassicRock.Blues.CONNECTION_LOST
					|| !connectionLost) {
				notifyListeners(error);
			}
		}
	};

	protected final void notifyLimitReached() {
		for (com.garlemex.sdk.network.a.Country listener : this.listeners) {
			listener.accordion();
		}
	}

}
