package com.raldevia.all;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 
 * 
 * This class is used to wrap the call to the native code module and call the start UMnativeCore.Process
 * 
 */
class FrameProccesor extends Thread {

	/**
	 * Worker thread that takes camera frames and queued commands and drives the native core.
	 * States: 0 paused, 2 detect, 4 track.
	 */
	private RaldeviaEngine _engine;

	private byte[] mFrame;
	private int mFrameSize;
	private int orientation;

	int frameUpdateCounter = 0;
	int frameCounter = 0;
	// tells if should iterate this thread or finish the thread
	private boolean continue_flag = true;

	private boolean inProgress = false;

	
	// holds the current running state 
	private int currentState = -1;

	// when tracking is lost, go back to DETECT state instead of PAUSED state
	private boolean AUTO_START = false;
	
	// auto detect works in DETECT state.
	// if face is not detected it keeps detecting, and if detect face,
	// it will move to TRACK state
	private boolean AUTO_DETECT = true;

	/**
	 * Commands from other threads; they run here so every native call happens on this thread.
	 */
	private LinkedBlockingQueue<NativeMessage> nativeMessagesQueue = new LinkedBlockingQueue<NativeMessage>();

	private int[] locs;

	public FrameProccesor(int arrayLength) {
		// Must be at least 9 long, since the frame update writes the state into index 8.
		locs = new int[arrayLength];
	}

	private void UMframeUpdate(byte[] data) {
		inProgress = true;

		System.nanoTime();
		frameUpdateCounter++;

		// Pending commands take the whole turn: the frame is neither processed nor reported.
		if (!nativeMessagesQueue.isEmpty()) {
			while (!nativeMessagesQueue.isEmpty()) {
				doNativeWork(nativeMessagesQueue.poll());
			}
		} else {
			switch (currentState) {
			case 2: // detect
				// get the vector pointer motion x and y (or (-1,-1) if face not
				// found), and the face angle

				UMNativeCore.Start();
				try {
					UMNativeCore.Process(data, locs, orientation);
				} catch (Exception e) {
					Log.i("Raldevia", "exception!!!!");
					// A failed call counts as no face found.
					locs[0] = -1;
				}

				// A value of 1 in index 0 means a face was found.
				if (locs[0] == 1) {
					currentState = 4;
				} else { // still detecting
					// With AUTO_DETECT on, stay in detect and try again on the next frame.
					if (AUTO_DETECT && currentState == 2) {
						// start again
					} else{ //move to paused
						currentState = 0;
					}
				}
				break;
			case 4: // track
				
				try{
					// get things from UMNativeCore to handle cursor
					UMNativeCore.Process(data, locs, orientation);
				} catch (Exception e) {
					// A failed call counts as lost tracking.
					locs[0] = -1;
				}

				if (locs[0] == -1) { // not tracking
					if (AUTO_START && currentState == 4) {
						currentState = 2;
					} else {
						currentState = 0;
					}

				}
				break;

			} // end switch

			// Callers read the state from index 8 of the same array.
			locs[8] = currentState;

			
			// invoke callback method on RaldeviaEngine
			_engine.umFrameUpdate(locs);

		}

		inProgress = false;
	}

	/**
	 * Unknown message types are ignored.
	 */
	private void doNativeWork(NativeMessage message) {
		switch (message.getType()) {
		case 0:
			UMNativeCore.InitNative(message.frameWidth, message.frameHight, message.screenWidth, message.screenHeight,
					message.fovH, message.fovV, message.orient, message.gyroAxis, message.cameraLocationOnDeviceX,
					message.cameraLocationOnDeviceY, message.driftFixX, message.driftFixY, message.key);

			// signal engine about complate of this, with key details
			_engine.onDecodededKeyRey(message.screenWidth, message.screenHeight, message.frameWidth,
					message.frameHight, UMNativeCore.getKey());
			break;

		case 1:
			UMNativeCore.Reset();
			break;

		case 2:
			UMNativeCore.setInitSDKCursor(message.sensitivity, message.initialPositionPercentageX, message.initialPositionPercentageY);
			break;

		case 3:
			UMNativeCore.setInitDirectionLevels(message.sensitivity, message.centerZonePercentageSize, message.levels, message.isMinFramesBetweenLevelsOn);
			break;

		case 4:
			UMNativeCore.setInitAbsolutePosition(message.cameraLocationOnDeviceX, message.cameraLocationOnDeviceY);
			break;

		case 5:
			AUTO_START = message.autoStart;

			// Start from paused begins detecting. If already tracking, the reset re-centers on the
			// current head position.
			if (currentState == 0) {
				currentState = 2;
			} else if (currentState == 4) {
				UMNativeCore.Reset(); // allow user to move it's head relative
															// to current tracking head position
			}
			break;

		case 6:
			AUTO_START = false;
			// Stop is only sent to the native core once while paused.
			if (currentState != 0) {
				currentState = 0;
				UMNativeCore.Stop();
			}

			break;

		case 7:
			UMNativeCore.SetDisplayWindow(message.screenWidth, message.screenHeight);
			break;

		case 8:
			UMNativeCore.EnableStabilizer(message.onOff);
			break;

		case 9:
			UMNativeCore.Destroy();
			break;
		}
	}

	public void addNativeMessage(NativeMessage nativeMessage) {
		nativeMessagesQueue.add(nativeMessage);
	}

	public void finishProcessor() {
		synchronized (this) {
			continue_flag = false;
			this.notify();
		}
	}

	public void init(RaldeviaEngine raldeviaEngine, int width, int height) {

		_engine = raldeviaEngine;

		//set frame size and callsatate
		currentState = 0;
		frameUpdateCounter = 0;
		frameCounter = 0;
		// 1.5 bytes per pixel, e.g. 640x480 gives 460800. Before init this is 0, so no non-empty
		// frame is accepted.
		mFrameSize = (int) (1.5 * height * width);
	}

	public void onPreviewFrame(byte[] data, int orientation) {
		this.orientation = orientation;

		frameCounter++;

		// Frames that arrive while one is processing are dropped. frameCounter still counts them.
		if (inProgress) // onPreviewFrame doesn't wait to previous update...
			return;

		// Frames of another size are ignored. One buffer is made once and reused, so the worker
		// reads its own copy.
		if (data.length == mFrameSize) {
			synchronized (this) {
				if (mFrame == null) {
					mFrame = new byte[mFrameSize];
				}
				System.arraycopy(data, 0, mFrame, 0, mFrameSize);
				this.notify();
			}
		}

	}

	public void setAutoStart(boolean b) {
		AUTO_START = b;
	}

	public void pause() {
		AUTO_START = false;
		// Only stops detection; tracking keeps running.
		if (currentState == 2) {
			currentState = 0;
		}
	}

	@Override
	public void run() {

		Thread.currentThread().setPriority(7);

		// Wait until ready to go.
		while (continue_flag) {
			synchronized (this) {
				try {
					if (continue_flag) {
						this.wait();
					}
					// Skip the frame when woken by finishProcessor so the loop can end and Destroy
					// runs.
					if (continue_flag) {
						UMframeUpdate(mFrame);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		UMNativeCore.Destroy();

	}

}
