/*
 * Starts MainActivity and finishes at once, so Back from the browse screen does not return here.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of a television: opens the browse screen.
 */
public class SplashScreenTVActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
