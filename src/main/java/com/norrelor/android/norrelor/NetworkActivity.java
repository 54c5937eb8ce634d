package com.norrelor.android.norrelor;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import corelib.activity.AbsSplashscreenActivity;
import corelib.application.ApplicationManager;

/**
 * Screen shown by ApplicationManager while there is no network; it goes away when the network
 * comes back, and back closes the app.
 */
public class NetworkActivity extends AbsSplashscreenActivity {

    @Override
    public void init() {
        TextView message = new TextView(this);
        message.setText(R.string.no_internet_connection);
        message.setGravity(Gravity.CENTER);
        layout_.addView(message, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBack() {
        ApplicationManager.getInstance().finishAll();
    }
}
