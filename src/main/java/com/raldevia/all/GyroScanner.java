/*
 * Registers for gyroscope events at game rate and passes each reading, with its timestamp in
 * seconds, to the native stabilizer. When that call reports a finished calibration, the two drift
 * values it returns are saved to the default shared preferences. stopScanner ends forwarding,
 * unregisters, then sends one last all-zero reading.
 */
package com.raldevia.all;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import java.util.List;

class GyroScanner implements SensorEventListener {

	private SharedPreferences settings;

	// Gyroscope
	private double time;
	/**
	 * Filled by the native call: slots 0 and 1 hold drift values, and slot 2 equals 1 when they
	 * should be stored.
	 */
	private double[] calibrationResponseArr = new double[3];
	private boolean isUPIA_available = false;

	float[] firstRotationMatrix = null;
	float[] rotationMatrix = new float[9];

	float[] rotation = new float[3];

	float[] firstRotationMatrixG = null;
	float[] rotationMatrixG = new float[9];

	float[] rotationG = new float[3];

	private SensorManager mSensorManager;

	public GyroScanner(Context context) {

		settings = PreferenceManager.getDefaultSharedPreferences(context);
		initGyro(context);
		// Events are forwarded only while this is true; stopScanner clears it.
		isUPIA_available = true;

	}

	private void initGyro(Context context) {

		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// only the gyroscope is needed
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
				SensorManager.SENSOR_DELAY_GAME);

	}

	public static boolean isGyroAvailable(Context context) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Verify that there is a gyroscope available.
		List<Sensor> gyroSensors = sm.getSensorList(Sensor.TYPE_GYROSCOPE);
		// A null or empty sensor list yields false.
		if (gyroSensors != null && !gyroSensors.isEmpty()) {
			return true;
		}
		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Pass the gyroscope data to the native stabilizer
		if (isUPIA_available) {
			if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
				// Event timestamps are nanoseconds, so 2,500,000,000 becomes 2.5 seconds.
				time = event.timestamp / 1000000000.0d;

				final float[] values = event.values.clone();

				UMNativeCore.SetStabilizerData(values[0], values[1], values[2], 0, 0, 0, time, calibrationResponseArr);

				if (calibrationResponseArr[2] == 1) {
					// store driftFixX and driftFixY in preferences
					SharedPreferences.Editor editor = settings.edit();
					editor.putFloat("driftFixX", (float) calibrationResponseArr[0]);
					editor.putFloat("driftFixY", (float) calibrationResponseArr[1]);
					// commit writes synchronously, inside the sensor callback.
					editor.commit();
				}
			}
		}
	}

	public void stopScanner() {
		isUPIA_available = false;
		mSensorManager.unregisterListener(this);
		// Zero rates carry the last timestamp seen.
		UMNativeCore.SetStabilizerData(0, 0, 0, 0, 0, 0, time, calibrationResponseArr);
	}
}
