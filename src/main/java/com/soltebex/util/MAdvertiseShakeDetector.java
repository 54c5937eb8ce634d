/*
 * Detects a sustained shake from accelerometer readings and then shows a debug popup listing the
 * most recently added ad placements. The detector is a process-wide singleton bound to the first
 * Context passed to getInstance. addPlacement fills a queue capped at three entries.
 * onSensorChanged calls onShakeProcess, which hands that queue to a new popup unless one is
 * already on screen.
 */
package com.soltebex.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;
import java.util.Queue;

import views.MAdvertiseDebugPopUp;

public class MAdvertiseShakeDetector implements SensorEventListener {
	

	protected String TAG = MAdvertiseShakeDetector.class.getSimpleName();
	private Context mContext;
	
	private final int  MIN_SHAKE_REQUIRED_TIME = 2000;
	private final int  MAX_SHAKE_REQUIRED_TIME = 2500;
	
	private Long mShakeStartTime;
	private static final Integer MAX_PLACEMENTS = 3;
	
	private Queue<MAdvertiseDebug> mPlacements;
	private MAdvertiseDebugPopUp mPopup;
	
	private static MAdvertiseShakeDetector mShakeDetector;
	
	private long mShakeTimestamp;
	
    private static final int SHAKE_SLOP_TIME_MS = 500;
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    
	public MAdvertiseShakeDetector(Context context) {
		mContext = context;
		mPlacements = new LinkedList<MAdvertiseDebug>();
	}
	
	
	/**
	 * Once the instance exists, later calls ignore their Context argument; creation is not
	 * synchronized.
	 */
	public static MAdvertiseShakeDetector getInstance(Context context) {
		if(mShakeDetector == null) {
			mShakeDetector = new MAdvertiseShakeDetector(context);
		}
		
		return mShakeDetector;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	/**
	 * Strong readings need not be continuous: the first one above 2.7 g starts the window, and any
	 * later strong reading 2000–2500 ms after that start fires and resets. Example: strong
	 * readings at 0 and 2200 ms fire, while a strong reading after 2500 ms only resets, so the
	 * next one starts a new window.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x, y,z;
		x = event.values[0];
		y= event.values[1];
		z= event.values[2];
		
		float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // gForce will be close to 1 when there is no movement.
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);

		if(gForce > SHAKE_THRESHOLD_GRAVITY) {
			
			Long now = System.currentTimeMillis();

            if(mShakeStartTime == null) {
            	mShakeStartTime = now ;
            }
			
			if((now - mShakeStartTime) >= MIN_SHAKE_REQUIRED_TIME && (now - mShakeStartTime) <= MAX_SHAKE_REQUIRED_TIME ) {
				mShakeStartTime = null;
				onShakeProcess();
				return;
			} 
			
			if((now -mShakeStartTime) >= MAX_SHAKE_REQUIRED_TIME) {
				mShakeStartTime = null;
				return;
			}

		}
	}

	public synchronized void addPlacement(String referenceNumber,MNGPreference preference, String requestDetails) {
		
		
		
		// Keeps the newest three: the oldest entry is dropped before adding.
		if(mPlacements.size() >= MAX_PLACEMENTS) {
			mPlacements.remove();
		}
		mPlacements.add(new MAdvertiseDebug(referenceNumber, preference,requestDetails));
	}
	
	private void onShakeProcess() {

		if(mPlacements != null && !mPlacements.isEmpty()) {
			if(mPopup != null && mPopup.isOnScreen()) {
				return;
			}
			mPopup = new MAdvertiseDebugPopUp(mContext, mPlacements);
			if(!mPopup.isOnScreen()) {
				mPopup.show();
			}
		}
	}
}
