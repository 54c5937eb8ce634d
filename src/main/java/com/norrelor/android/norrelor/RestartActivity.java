package com.norrelor.android.norrelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import pl.zalbeno.musicplayer.utils.Check;

/**
 * Restarts the app from the splash screen unless this activity is already running.
 */
public class RestartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!Check.isActivityRunning(RestartActivity.class, getBaseContext())) {
			// if activity was not started already then we should restart the app from the beginning
			startActivity(new Intent(this, SplashScreen.class));
		}
		finish();
	}
}
