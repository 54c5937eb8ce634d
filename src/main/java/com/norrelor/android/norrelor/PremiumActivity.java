/*
 * Shows the premium screen, whose action button only pops an offline-mode error toast. Leaving
 * offline mode reloads the app, and pressing back closes it.
 */
package com.norrelor.android.norrelor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import pl.elsatec.newradio.utils.WorldUtils;

public class PremiumActivity extends BaseActivity {

	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_premium);
		initTitle();
		findViewById(R.id.action_premium_screen).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), R.string.error_enter_offline_mode, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void initTitle() {
		mTitle = (TextView) findViewById(R.id.tv_sub_title);
		mTitle.setText(WorldUtils.changeCapTheFirstLetter(getString(R.string.sub_title_premium)));
	}

	@Override
	protected void onSwitchToOfflineMode(boolean isOffline) {
		super.onSwitchToOfflineMode(isOffline);
		// Only a switch back to online mode reloads the app. Entering offline mode leaves this
		// screen as it is.
		if (!isOffline) {
			reloadTheApp();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// closeApp runs after the default back handling has already finished this activity.
		closeApp();
	}

	@Override
	public String geAnalyticsTag() {
		return "Premium Activity";
	}
}
