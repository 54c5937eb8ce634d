/*
 * Registers a new email and password account. Either the Done key or the Next button calls
 * createUserAccount, which validates the fields, shows progress and sends a registration JSON
 * built from UserTemplate to JPillowManager.createAccount. A non-null user id saves the password,
 * reports the sign-up and starts the inherited login handshake; every failure path hides progress
 * and shows an error dialog. The loginSuccess override uploads local favorites when there are any
 * and opens SignUpExtraInfoActivity with the requested main section.
 */
package com.norrelor.android.norrelor;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import org.json.JSONObject;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyApplication;
import pl.elsatec.newradio.utils.MyPref;

public class SignUpActivity extends AuthenticateUserActivity
{
	private static final String TAG = SignUpActivity.class.getCanonicalName();
	/**
	 * Auth type sent for plain email and password registration.
	 */
	private static final String NORMAL = "normal";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_up);
		
		// Fills the view fields inherited from AuthenticateUserActivity.
		loginEditText = findViewById(R.id.et_login);
		loginEditText.requestFocus();
		passwordEditText = findViewById(R.id.et_password);
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME Done action submits, and returning false leaves other actions to
				// default handling.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					createUserAccount();
					handled = true;
				}
				return handled;
			}
		});
		progressView = findViewById(R.id.pg_progress);
		rootView = findViewById(R.id.root);
		
	}

	@Override
	public String geAnalyticsTag() {
		return "Sign Up 1st Step Activity";
	}

	public void onClickNext(View v) {
		createUserAccount();
	}

	private void createUserAccount() {
		ConstMethods.hideKeyboard(this, passwordEditText);
		// The email is trimmed but the password is kept as typed, so leading or trailing spaces
		// remain part of it.
		login = loginEditText.getText().toString().trim();
		password = passwordEditText.getText().toString();
		// When validation fails nothing is sent and progress mode is never entered.
		if (checkLoginCredentialsFields()) {
			switchToProgressMode(true);
			UserTemplate userTemplate = new UserTemplate();
			
			userTemplate.setUserAuthType(NORMAL);
					
			userTemplate.setEmail(login);
			userTemplate.setPassword(password);
			
			// retrieve country code and set it for user
			userTemplate.setCountry(ConstMethods.getUserDefaultCountryCode());
			
			// build request to add User
			JSONObject userObject = userTemplate.getRegistrationJsonObject(userTemplate);
			// A null registration object means no request is sent, so progress mode must be undone
			// here, because no callback will do it.
			if (userObject != null)
			{
				JPillowManager.getInstance().createAccount(userObject, new Response.Listener<String>() {
					@Override
					public void onResponse(String userId) {
						// A null response is treated as a failed registration.
						if (userId != null) {
							Logs.i(TAG, "Creating new account response:" + userId.toString());
							// The password is saved only once the server has returned a user id.
							MyPref.getInstance().setPassword(password);
							// send sign up tracking to Adjust
							mAdjustTracking.trackSignUpEvent();
							ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_register, SignUpActivity.this));
							performLoginHandshake();
						} else {
							switchToProgressMode(false);
							showInfoDialog(getString(R.string.error_registration));
							Logs.e(TAG, "createUserAccount() - Received a null response.");
						}
					}
				}
				, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						switchToProgressMode(false);
						showInfoDialog(getString(R.string.error_registration) + " (" + ConstMethods.getErrorMessage(error) + ")");
						Logs.e(TAG, "createUserAccount error:" + error.toString());
					}
				});
			}
			else
			{
				// do not proceed with registration
				switchToProgressMode(false);
				showInfoDialog(getString(R.string.error_registration));
				Logs.e(TAG, "createUserAccount() - JSONObject userObject == null");
			}

		}
	}

	@Override
	protected void loginSuccess() {
		uploadFavoritesIfRequired();
		switchToProgressMode(false);
		startActivity(passRequestedMainActivitySectionToIntent(new Intent(this, SignUpExtraInfoActivity.class)));
	}

	private void uploadFavoritesIfRequired() {
		int favoritesCount = 0;
		// A SQLite failure while counting is logged and leaves the count at 0, which skips the
		// upload.
		try {
			favoritesCount = MyApplication.getInstance().getFavoritesManager().getFavoritesCount();
		} catch (SQLiteException e) {
			Logs.w(TAG, "Error getting favorites count:" + e.getMessage());
		}
			if (favoritesCount > 0) {
				MyApplication.getInstance().getFavoritesManager().uploadFavorites();
			}
		}


}
