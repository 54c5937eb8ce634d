/*
 * Turns the screen into a remote control. A NorrelorRemoteControllerClient is created with a
 * callback that shows the button panel only while connectedToServer reports true, and each of the
 * six buttons sends a fixed digit string through it. The client's onCreate, onResume and onPause
 * are called from the matching activity lifecycle methods.
 */
package com.norrelor.android.norrelor;

import android.os.Bundle;
import android.view.View;

import com.norrelor.android.library.remotecontrol.NorrelorRemoteControllerClient;

public class RemoteControlActivity extends BaseActivity {

	NorrelorRemoteControllerClient mNorrelorRemoteControllerClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_control);
		// The anonymous subclass lets connection state drive the panel's visibility. GONE also
		// removes the panel from the layout.
		mNorrelorRemoteControllerClient = new NorrelorRemoteControllerClient(this) {

			@Override
			public void connectedToServer(boolean isAble) {
				RemoteControlActivity.this.findViewById(R.id.activity_remote_control_panel).setVisibility(isAble
						? View.VISIBLE
						: View.GONE);
			}
		};
		mNorrelorRemoteControllerClient.onCreate();

		findViewById(R.id.activity_remote_control_down).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(2);
			}
		});
		findViewById(R.id.activity_remote_control_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(8);
			}
		});
		findViewById(R.id.activity_remote_control_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(4);
			}
		});
		findViewById(R.id.activity_remote_control_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(6);
			}
		});
		findViewById(R.id.activity_remote_control_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(5);
			}
		});
		findViewById(R.id.activity_remote_control_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send(7);
			}
		});

	}

	private void send(int i) {
		// Concatenating with an empty string sends the digit as text, so send(6) sends "6".
		mNorrelorRemoteControllerClient.sendMessage("" + i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNorrelorRemoteControllerClient.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mNorrelorRemoteControllerClient.onPause();
	}

	@Override
	public String geAnalyticsTag() {
		return "remote";
	}
}
