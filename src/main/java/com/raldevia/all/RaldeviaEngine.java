package com.raldevia.all;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Main engine class. <br>
 * This class handles all the other objects created by the SDK.<br>
 * An object of this class is responsible to get frames and to analyze them in
 * order to determine where the user is looking a the current phones screen.
 * */
public class RaldeviaEngine {
	
	

	// Error codes
	static final int ALL_OK = 0;
	public static final int NO_ACCESS = 7;
	static final int UNKNOWN_ERROR = 9;

	// Direction Output
	private static final int LOCS_SIZE = 9;

	// Global constants
	public static final int PRE_READY = -1;
	public static final int READY = 0;
	public static final int DETECTED = 1;
	public static final int NOT_DETECTED = 2;
	public static final int TRACK = 4;
	public static final int PAUSE = 5;
	public static final int LOST = 3;
	public static final int DETECT = 2;

	private static FrameProccesor frameProccesor;
	private static RaldeviaEngine engine;
	private static DeviceCompatibility devComp;
	private static GyroScanner gyroScanner;
	private static StatsReporter statsReporter;
	private static boolean initStarted = false;
	private static boolean isListenerEnabled = false;
	private static boolean setFrameSizeExternaly = false;
	private static boolean isEngineReady = false;
	private static int externalFrameSizeWidth;
	private static int externalFrameSizeHeight;

	// App state (view DETECT,DETECTED ...)
	private int previousState = -1; // init delay
	private int currentState = -1; // init delay
	private boolean isDirectionEnable = false;
	private boolean isAbsolutePositionEnable = false;
	private boolean isCursorEnable = false;
	private boolean isStabilizerEnabled = true;
	// open parameters vals
	private float CursorSensitivity = 100f;
	private float CursorInitialPositionPercentageX = 50f;
	private float CursorInitialPositionPercentageY = 50f;
	private float DirectionsSensitivity = 100f;
	private int DirectionsCenterZonePercentageSize = 100;
	private int DirectionsLevels = 5;
	private boolean userAutoStart = false;

	private int prevDirectionX = 0;
	private int prevDirectionY = 0;
	private int prevAbsolutePositionX = 0;
	private int prevAbsolutePositionY = 0;
	private SharedPreferences settings;
	private Context ctx;
	private RaldeviaListener delegate;

	private NativeMessage lastMessage;

	/**
	 * Object Constractor
	 * 
	 * @param context
	 *            - {@link android.content.Context Context} - The
	 *            {@link android.content.Context Context} of the app state
	 *            (usually it is an activity).
	 * @param display
	 *            - {@link android.view.Display Display} Object.
	 * @param list
	 *            - list of camera resolution for current device, on
	 *            {@link android.hardware.Camera.Size Size}
	 * @param fovH
	 *            - Horizontal field of view of device's camera
	 * @param fovV
	 *            - Vertical field of view of device's camera
	 * @param delegate
	 *            - RaldeviaListener object which will activate callbacks for
	 *            directions or cursor
	 */
	RaldeviaEngine(Context context, Display display, List<Camera.Size> list, float fovH,
			float fovV, RaldeviaListener delegate, int key) {
		ctx = context;
		settings = PreferenceManager.getDefaultSharedPreferences(context);
		if (!initStarted) { // prevent making 2 engine instance at the same
							// time.
			// Display value init by API level
			int height = 0;
			int width = 0;
			DisplayMetrics displaymetrics = new DisplayMetrics();

			
			// getRawWidth() and getRawHeight() aren't part of the public Android API before level 16

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// available only on level >=16
				display.getRealMetrics(displaymetrics);
				width = displaymetrics.widthPixels;
				height = displaymetrics.heightPixels;
			} else { // use hidden api
				Method mGetRawH;
				try {
					mGetRawH = Display.class.getMethod("getRawHeight");
					Method mGetRawW = Display.class.getMethod(
							"getRawWidth");
					width = (Integer) mGetRawW.invoke(display);
					height = (Integer) mGetRawH.invoke(display);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
				if (width <= 0 || height <= 0) {
					display.getMetrics(displaymetrics);
					width = displaymetrics.widthPixels;
					height = displaymetrics.heightPixels;
				}
			}

			initStarted = true; // init process started

			this.delegate = delegate;

			initCompatibility(display, width, height, list, fovH, fovV);
			// camera workable frame size.
			int camera_frame_width = devComp
					.getFront_Camera_Default_Frame_Width_Pixels();
			int camera_frame_height = devComp
					.getFront_Camera_Default_Frame_Height_Pixels();

			if (setFrameSizeExternaly) { // if using external frame dimensions
				camera_frame_width = externalFrameSizeWidth;
				camera_frame_height = externalFrameSizeHeight;
			}
			initFrameProcessor();
			initGyro();
			initDinamics(width, height, camera_frame_width, camera_frame_height,
					key);
		}
	}

	/**
	 * Checks if an instance of RaldeviaEngine exist. If exist it returns his
	 * pointer otherwise create new instance. <br>
	 * In case of an external frame size given (ex. using front camera) please
	 * callback {@link RaldeviaEngine#setFrameForProcess setFrameForProcess} at
	 * the correct dimension accordingly.<br>
	 * 
	 * @param context
	 *            - {@link android.content.Context Context} - The
	 *            {@link android.content.Context Context} of the app state
	 *            (usually it is an activity).
	 * @param display
	 *            - {@link android.view.Display Display} Object.
	 * @param list
	 *            - list of camera resolution for current device, on
	 *            {@link android.hardware.Camera.Size Size}.
	 * @param fovH
	 *            - Horizontal field of view of device's camera.
	 * @param fovV
	 *            - Vertical field of view of device's camera.
	 * @param externalFrameSizeWidth
	 *            - set width of camera frames, zero or less will set internal
	 *            default
	 * @param externalFrameSizeHeight
	 *            - set height of camera frames, zero or less will set internal
	 *            default
	 * @param delegate
	 *            - RaldeviaListener object which will activate callbacks for
	 *            directions cursor or start/stop states.
	 * @param key
	 *            - SDK key
	 * @return {@link RaldeviaEngine RaldeviaEngine} A pointer to the one and only
	 *         instance of this class.
	 */
	public static RaldeviaEngine getInstance(Context context, Display display,
			List<Camera.Size> list, float fovH, float fovV,
			int externalFrameSizeWidth, int externalFrameSizeHeight,
			RaldeviaListener delegate, int key) {

		// check if the user asked camera dimension settings
		if (externalFrameSizeWidth > 0 && externalFrameSizeHeight > 0) {
			setFrameSizeExternaly = true;
			RaldeviaEngine.externalFrameSizeWidth = externalFrameSizeWidth;
			RaldeviaEngine.externalFrameSizeHeight = externalFrameSizeHeight;
		} else {
			setFrameSizeExternaly = false;
		}

		if (engine == null) { // create only one instance of the class.
			engine = new RaldeviaEngine(context, display, list, fovH, fovV,
					delegate, key);

			SharedLibraryLoader.loadLibrary("raldevia_lib",
					context);

		}
		return engine;
	}
	
	/**
	 * Returns current version
	 * 
	 * @return String - current version
	 */
	public static String getVersion() {
		String version = "v2.12.4";		
		return version;
	}
	

	/**
	 * Init the DeviceCompatibility object that handles the device camera
	 * support and load its saved response.
	 * */
	private void initCompatibility(Display display, int myWidth,
			int myHeight, List<Camera.Size> list, float fovH, float fovV) {
		devComp = new DeviceCompatibility(ctx, display, myWidth, myHeight, list,
				fovH, fovV);
		devComp.loadSavedResponse();
	}

	/**
	 * Init all the dynamic modules. After this init is complete the app will
	 * set to ready mode.
	 * */
	private void initDinamics(int screenWidth, int screenHeight,
			int camera_frame_width, int camera_frame_height, int key) {
		frameProccesor.init(this, camera_frame_width, camera_frame_height);
		initVals(screenWidth, screenHeight, camera_frame_width,
				camera_frame_height, key);
		isEngineReady = true;
		initStarted = false;
		// app is ready
		currentState = READY;
		previousState = READY;
	}

	/**
	 * Creates the frameProccesor object responsible for getting the camera
	 * frames and making the appropriate callbacks with the analyzed data.
	 * */
	private void initFrameProcessor() {
		frameProccesor = new FrameProccesor(LOCS_SIZE);
		frameProccesor.start();
	}

	/** Initiates the gyro, if your phone has gyro */
	private void initGyro() {
		// check if phone has a gyro
		if (GyroScanner.isGyroAvailable(ctx) && isStabilizerEnabled) {
			gyroScanner = new GyroScanner(ctx);
		}
	}

	/** Creates the stats reporter and sends the initial usage data */
	private void initStats(int screenWidth, int screenHeight,
			int camera_frame_width, int camera_frame_height, int key) {
		if (statsReporter == null) {
			try {
				statsReporter = new StatsReporter(ctx);
				statsReporter.init(screenWidth, screenHeight,
						camera_frame_width, camera_frame_height, key);

				statsReporter.sendInitData();
			} catch (Exception e) {
				Log.e("GazeTracker", "Stat failed: " + e.getMessage());
			}
		}
	}

	/**
	 * Init the relevant vals to the msgs passed to the c++ code. Will be passed
	 * to the C++ worker thread after init in initDinamics.
	 * */
	private void initVals(int appHight, int appWidth, int camera_frame_width,
			int camera_frame_hight, int key) {

		// create init msg to start the engine
		NativeMessage msg = new NativeMessage(0);

		msg.frameHight = camera_frame_hight;
		msg.frameWidth = camera_frame_width;

		// make the height the bigger of the two dimensions
		if (appHight > appWidth) {
			msg.screenHeight = appHight;
			msg.screenWidth = appWidth;
		} else {
			msg.screenHeight = appWidth;
			msg.screenWidth = appHight;
		}

		msg.fovH = devComp.getFront_Camera_FOV_Horizontal();
		msg.fovV = devComp.getFront_Camera_FOV_Verical();

		msg.orient = 0;
		msg.gyroAxis = devComp.getGyroscope_Rotation();
		msg.cameraLocationOnDeviceX = devComp.getFront_Camera_Position_Horizontal_CM();
		msg.cameraLocationOnDeviceY = devComp.getFront_Camera_Position_Verical_CM();
    	msg.driftFixX=settings.getFloat("driftFixX",0);
    	msg.driftFixY=settings.getFloat("driftFixY",0);
    	msg.key = key;

		frameProccesor.addNativeMessage(msg);
	}
	
	/**
	 * Check is network connection is present or not.
	 * @param ctx
	 * @return boolean
	 */
	static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Set the dimensions of the display window.<br>
	 * Needed in runtime changes.
	 * 
	 * @param screenWidth
	 * @param screenHeight
	 */
	public void SetDisplayWindow(int screenWidth, int screenHeight) {

		// display size message
		NativeMessage msg = new NativeMessage(7);
		msg.screenWidth = screenWidth;
		msg.screenHeight = screenHeight;

		// send message to native code
		frameProccesor.addNativeMessage(msg);
	}

	/**
	 * Enable\Disable the Absolute Position feature.<br>
	 * The absolute position feature will return real world coordinates in CM
	 * starting from the cam position of the screen as a zero. The values are
	 * based on the assumption that the cam is in the top of the screen.
	 */
	public void enableAbsolutePosition(boolean isEnable) {
		// if enable turn on absolute position feature
		if (isEnable == true) {
			lastMessage = new NativeMessage(4);
			lastMessage.cameraLocationOnDeviceX = devComp.getFront_Camera_Position_Horizontal_CM();
			lastMessage.cameraLocationOnDeviceY = devComp.getFront_Camera_Position_Verical_CM();
			frameProccesor.addNativeMessage(lastMessage);
		}
		isAbsolutePositionEnable = isEnable;
	}

	/**
	 * Enable\Disable the Cursor feature.
	 * <p>
	 * The Cursor feature will return coordinates on the display of the looking
	 * location of the user. the origin of the coordinates is on the left up
	 * corner of the screen.
	 * <p>
	 * 
	 */
	public void enableCursor(boolean isEnable) {
		// if enable turn on cursor feature
		if (isEnable == true) {
			lastMessage = new NativeMessage(2);
			lastMessage.sensitivity = CursorSensitivity;
			lastMessage.initialPositionPercentageX = CursorInitialPositionPercentageX;
			lastMessage.initialPositionPercentageY = CursorInitialPositionPercentageY;
			frameProccesor.addNativeMessage(lastMessage);
		}
		isCursorEnable = isEnable;
	}

	/**
	 * Enable\Disable the Direction feature.
	 * <p>
	 * The Direction feature will return the direction ({Left|Right|Up|Down})
	 * and the level that the user looking.
	 * 
	 * 
	 */
	public void enableDirections(boolean isEnable) {
		// if enable turn on direction feature
		if (isEnable == true) {
			lastMessage = new NativeMessage(3);
			lastMessage.sensitivity = DirectionsSensitivity;
			lastMessage.centerZonePercentageSize = DirectionsCenterZonePercentageSize;
			lastMessage.levels = DirectionsLevels;
			frameProccesor.addNativeMessage(lastMessage);

		}
		isDirectionEnable = isEnable;
	}

	/**
	 * Enable\Disable the stabilizer.<br>
	 * In default the stabilizer is enable and activate himself if the phone has
	 * a gyro.
	 * <p>
	 * The stabilizer checks the phone movements and eliminates them from the
	 * calculations done on the face direction\location, so if the user moved
	 * the phone around it won't affect the results.
	 */
	public void enableStabilizer(boolean enable) {
		isStabilizerEnabled = enable;
		if (enable) {
			initGyro();
		} else {
			if (gyroScanner != null) {
				gyroScanner.stopScanner();
			}
		}

		// stabilizer on/off message
		NativeMessage msg = new NativeMessage(8);
		msg.onOff = enable;
		frameProccesor.addNativeMessage(msg);
	}

	public int[] getDefaultFrameSize() {
		int[] cameraDefaultFrameSize = {
				devComp.getFront_Camera_Default_Frame_Width_Pixels(),
				devComp.getFront_Camera_Default_Frame_Height_Pixels() };
		if (setFrameSizeExternaly) {
			cameraDefaultFrameSize[0] = externalFrameSizeWidth;
			cameraDefaultFrameSize[1] = externalFrameSizeHeight;
		}
		return cameraDefaultFrameSize;
	}

	/**
	 * Gets the current phone rotation add setting.
	 * <p>
	 * The rotation add is needed to manipulate the frame accordingly. The frame
	 * array needed to be rotated to match the rotation the frame came from, and
	 * also the frame rotation needed to get the face to look up straight.
	 * 
	 * @return The current rotation the frame has been rotated according to.
	 */
	public int getDeviceRotationAdd() {
		return devComp.getFront_Camera_Rotaion();
	}

	/**
	 * Gets the current value of the setRecording flag.
	 * 
	 * @return The <i>setRecordingFlag</i> value.
	 */
	public boolean getSetRecordingFlag() {
		return devComp.getSetRecordingFlag();
	}
	
	public int getState() {
		if (isListenerEnabled == false && currentState == TRACK) {
			return PAUSE;
		}
		return currentState;
	}

	void onDecodededKeyRey(int screenHeight, int screenWidth,
			int camera_frame_width, int camera_frame_height, int key) {
		new initAsyncTask().execute(new int[][] { { screenHeight, screenWidth,
				camera_frame_width, camera_frame_height, key } });
	}

	/**
	 * Pause the stream of frames to the engine. While tracking, the app state
	 * will be: {@link RaldeviaEngine#PAUSE PAUSE}.
	 */
	public void pause() {
		isListenerEnabled = false;
		if (frameProccesor != null) {
			frameProccesor.setAutoStart(false);
			frameProccesor.pause();
		}

	}

	/**
	 * Resets the tracker after losing it.
	 * <p>
	 * This function is here to reset the face tracking in case of the losing
	 * the face.
	 * <p>
	 * You should reset the tracker if a few attempts of locking on the face
	 * don't succeed and the user have lost the face. If it still dont work,
	 * then the face is lost, you should pause the frame capture using the
	 * <i>stop</i> function.
	 * 
	 */
	public void reset() {
		lastMessage = new NativeMessage(1);
		frameProccesor.addNativeMessage(lastMessage);
	}

	/**
	 * Set all the cursor relevant parameters in one function.
	 * 
	 * @param sensitivity
	 * @param initialPositionPercentageX
	 * @param initialPositionPercentageY
	 *            <p>
	 *            For these 3 parameters please read the
	 *            documentation of: <br>
	 *            {@link com.raldevia.all.RaldeviaEngine#enableCursor
	 *            raldeviaEngine.enableCursor}.
	 */
	public void setCursorParameters(float sensitivity,
			float initialPositionPercentageX, float initialPositionPercentageY) {
		CursorSensitivity = sensitivity;
		CursorInitialPositionPercentageX = initialPositionPercentageX;
		CursorInitialPositionPercentageY = initialPositionPercentageY;

		// enableCursor if enabled (if not enabled, the changes will be made the
		// next time cursor enabled)
		enableCursor(isCursorEnable);
	}

	/**
	 * Set all the direction relevant parameters in one function.
	 * 
	 * @param sensitivity
	 * @param centerZonePercentageSize
	 * @param levels
	 * 
	 *            <p>
	 *            For these 3 parameters please read the documentation of: <br>
	 *            {@link com.raldevia.all.RaldeviaEngine#enableDirections
	 *            raldeviaEngine.enableDirections}.
	 */
	public void setDirectionsParameters(float sensitivity,
			int centerZonePercentageSize, int levels) {
		DirectionsSensitivity = sensitivity;
		DirectionsCenterZonePercentageSize = centerZonePercentageSize;
		DirectionsLevels = levels;

		enableDirections(isDirectionEnable);
	}

	/**
	 * Called after a new frame is retrieved from camera. <br>
	 * Will make a callback for analyzing the frame. <br>
	 * NOTE: If SDK was created externally, the user's app will need to call
	 * this method from
	 * {@link android.hardware.Camera.PreviewCallback#onPreviewFrame(byte[],
	 * android.hardware.Camera) onPreviewFrame} with the correct dimension
	 * frames.
	 * 
	 * @param data
	 *            - byte array of the frame pixel in YUV format
	 */
	public void setFrameForProcess(byte[] data, int orientation) {
		// adjust the rotaion from here
		orientation = (orientation + devComp.getFront_Camera_Rotaion()) % 4;

		if (isEngineReady) {
			frameProccesor.onPreviewFrame(data, orientation);
		}
	}

	/**
	 * Set the rotation the frame have rotate towards.
	 * <p>
	 * The rotation is needed to manipulate the frame accordingly. The frame
	 * array needed to be rotated to match the rotation the phone display, and
	 * also the frame rotation needed to get the face to look up straight.
	 * 
	 * @param rotation
	 *            The current rotation the phone screen is directed.<br>
	 *            0 - phone is up.<br>
	 *            1 - phone is rotate once to left.<br>
	 *            2 - phone is rotate twice.<br>
	 *            3 - phone is rotate 3 times to left.<br>
	 * 
	 */
	public void setFront_Camera_Rotation(int rotation) {
		// Set the rotation for when set
		devComp.setFront_Camera_Rotation(rotation);

		if (rotation != 0) {
			stop();
			reset();
			// app is ready
			currentState = READY;
			previousState = READY;
		}
	}

	/**
	 * Allows the engine to start getting frames and start the tacker at a
	 * different time.
	 * 
	 * When activating start af first time, the device will try to lock the
	 * user's face, for this user needs to be oriented correctly when calling
	 * this function.
	 * 
	 * @param isAutoStop
	 *            - true - the engine will auto lock from any face detected on
	 *            the device
	 *            <p>
	 *            - false - the user only should manually start the engine
	 */
	public void start(boolean isAutoStop) {
		userAutoStart = isAutoStop;
		if (isEngineReady) { // if app is ready

			// start message
			lastMessage = new NativeMessage(5);
			lastMessage.autoStart = userAutoStart;
			frameProccesor.addNativeMessage(lastMessage);

			previousState = DETECT; // for getting corect state on RESUME
			isListenerEnabled = true;

		}
	}

	/**
	 * Stops the engine from getting frames and stops the tracker as well.
	 * <p>
	 * No frames pushed to the engine after this call.<br>
	 * App will be in the same state as at initialization.
	 */
	public void stop() {
		isListenerEnabled = false;

		if (frameProccesor != null) {

			// stop message
			lastMessage = new NativeMessage(6);
			frameProccesor.addNativeMessage(lastMessage);

		}

	}

	/**
	 * Terminate the tracking process, after this is called this instance of the
	 * engine is not available, you need a new one to track again.
	 * <p>
	 * This should be called when you finish the work with the tracker, and need
	 * to delete the RaldeviaEngine instance.
	 */
	public void terminate() {
		isEngineReady = false;

		// release the gyro
		if (gyroScanner != null)
			gyroScanner.stopScanner();

		// finish processor
		if (frameProccesor != null) {
			frameProccesor.finishProcessor();
			frameProccesor = null;
		}
		devComp = null;
		engine = null;
		ctx = null;
	}

	/**
	 * Update the caller on frame info.
	 * 
	 * @param vals
	 *            The values as processed by the c++ code: [2],[3] cursor,
	 *            [4],[5] direction, [6],[7] absolute position, [8] state.
	 */
	void umFrameUpdate(int vals[]) {

		currentState = vals[8];

		if (currentState == TRACK) {
			if (isListenerEnabled) {

				if (currentState != previousState) {
					delegate.UMStateUpdate(DETECTED);
				}

				if (isCursorEnable) {
					delegate.UMCursorUpdate(vals[2], vals[3]);
				}
				if (isDirectionEnable) {
					if (vals[4] != prevDirectionX || vals[5] != prevDirectionY) {
						delegate.UMDirectionUpdate(vals[4], vals[5]);
						prevDirectionX = vals[4];
						prevDirectionY = vals[5];
					}
				}
				if (isAbsolutePositionEnable) {
					if (vals[6] != prevAbsolutePositionX
							|| vals[7] != prevAbsolutePositionY) {
						delegate.UMAbsolutePositionUpdate(vals[6], vals[7]);
						prevAbsolutePositionX = vals[6];
						prevAbsolutePositionY = vals[7];
					}
				}

			}
		} else if (currentState == DETECT) {
			delegate.UMStateUpdate(NOT_DETECTED);
		} else if (currentState == READY) {
			if (previousState == DETECT) {
				delegate.UMStateUpdate(DETECT);
			}
			if (previousState == TRACK) {
				delegate.UMStateUpdate(LOST);
			}
		}

		previousState = currentState;
	}
	
	private class initAsyncTask extends AsyncTask<int[], Void, String> {

		@Override
		protected String doInBackground(int[]... value) {
			if (devComp!=null) {
				devComp.linearCallServer();
			}
			if (statsReporter == null) {
				initStats(value[0][0], value[0][1], value[0][2], value[0][3],
						value[0][4]);
			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
		}

	}
}
