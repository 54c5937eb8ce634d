/*
 * Email-and-password sign-in screen. Both the login button and the keyboard's Done action go
 * through preLoginCheck, which reads and validates the two fields. Only if they pass does it swap
 * the form for a progress view and call the server handshake. A handshake reply whose
 * body.content.message is "please login" leads to the actual login request. On success that
 * request records an analytics event, marks the user logged in and saves the returned user data,
 * then hands off to the main screen through a billing check; every failure path restores the form
 * and shows an info dialog.
 */
package com.norrelor.android.norrelor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import org.json.JSONException;
import org.json.JSONObject;

import pl.elsatec.newradio.billing.BillingSaver;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.BillingChecker;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.StyledEditText;

public class AuthenticateUserActivity extends BaseActivity {

    private static final String TAG = AuthenticateUserActivity.class.getCanonicalName();

    /**
     * Filled by preLoginCheck and read later by login(), so the request sends the values the
     * fields held when the check ran.
     */
    protected StyledEditText loginEditText, passwordEditText;
    protected String password, login;

    protected ProgressBar progressView;
    protected ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_auth);

        loginEditText = findViewById(R.id.et_login);
        loginEditText.requestFocus();

        passwordEditText = findViewById(R.id.et_password);
        // The Done action runs the same check as the login button and returns true to consume it;
        // any other action id returns false so the default handling continues.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    preLoginCheck();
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
        return "Login 2nd Step Activity";
    }

    @Override
    public boolean isProperMomentToShowInterstitial() {
        return false;
    }

    public void onClickLogin(View view) {
        preLoginCheck();
    }

    private void preLoginCheck() {
        ConstMethods.hideKeyboard(AuthenticateUserActivity.this, passwordEditText);
        // Only the login is trimmed, so leading or trailing spaces in the password count toward
        // its length and are sent as typed.
        login = loginEditText.getText().toString().trim();
        password = passwordEditText.getText().toString();

        if (checkLoginCredentialsFields()) {
            switchToProgressMode(true);
            performLoginHandshake();
        }
    }

    protected void performLoginHandshake() {
        JPillowManager.getInstance().loginHandShake(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Any missing key makes getJSONObject or getString throw, and a reply that is
                    // not JSON fails in the constructor; both land in the catch below and count as
                    // a failed login.
                    if (json.getJSONObject("body").getJSONObject("content").getString("message").equals("please login")) {
                        login();
                    } else {
                        switchToProgressMode(false);
                        showInfoDialog(getString(R.string.error_login));
                    }
                } catch (Exception e) {
                    switchToProgressMode(false);
                    showInfoDialog(getString(R.string.error_login));
                    Logs.e(TAG, "Login handshake response parse error: " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                switchToProgressMode(false);
                Logs.e(TAG, "Login handshake error: " + volleyError.toString());
                showInfoDialog(String.format(getString(R.string.error_login_handshake_explanation), ConstMethods.getErrorMessage(volleyError)));
            }
        });
    }

    /**
     * Does nothing when isRunning() is false, so network callbacks that arrive after the activity
     * stopped leave the views alone. The two branches pass progressView and rootView to
     * switchViews in opposite order.
     */
    protected void switchToProgressMode(boolean progress) {
        if (isRunning()) {
            if (progress) {
                ViewAnimator.getInstance().switchViews(progressView, rootView);
            } else {
                ViewAnimator.getInstance().switchViews(rootView, progressView);
            }
        }
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    public void onClickForgotPassword(View v) {
        startActivity(passRequestedMainActivitySectionToIntent(new Intent(AuthenticateUserActivity.this, ForgotPasswordActivity.class)));
    }

    /**
     * Passes only when both statuses are OK; compareTo on enums is zero only for the same
     * constant. Errors are reported in a fixed order: a too-short password first, then an invalid
     * email, then a too-short login. For example, password "abc" with login "x" marks only the
     * password field. Any other non-OK status returns false without setting a field error. The
     * too-short messages are formatted with the number 5.
     */
    protected boolean checkLoginCredentialsFields() {
        boolean result = true;
        ConstMethods.InputFieldCheckStatus passwordCheck = ConstMethods.checkPassword(password);
        ConstMethods.InputFieldCheckStatus loginCheck = ConstMethods.checkLogin(login);
        if (!(passwordCheck == ConstMethods.InputFieldCheckStatus.OK
                && passwordCheck.compareTo(loginCheck) == 0)) {
            if (passwordCheck == ConstMethods.InputFieldCheckStatus.TOO_SHORT) {
                passwordEditText.requestFocus();
                passwordEditText.setError(String.format(getString(R.string.error_string_too_short), 5));
                result = false;
            } else if (loginCheck == ConstMethods.InputFieldCheckStatus.INVALID_EMAIL) {
                loginEditText.requestFocus();
                loginEditText.setError(getString(R.string.error_email));
                result = false;
            } else {
                if (loginCheck == ConstMethods.InputFieldCheckStatus.TOO_SHORT) {
                    loginEditText.requestFocus();
                    loginEditText.setError(String.format(getString(R.string.error_string_too_short), 5));
                }
                result = false;
            }
        }
        return result;
    }

    /**
     * Runs only after the handshake answered "please login". It builds the request from the fields
     * captured by preLoginCheck plus the device's default country code.
     */
    private void login() {
        UserTemplate ut = new UserTemplate();
        ut.setEmail("" + login);
        ut.setPassword("" + password);
        ut.setCountry(ConstMethods.getUserDefaultCountryCode());
        JPillowManager.getInstance().login(ut, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    ReportAnalyticData.reportEvent(AnalyticsEventFactory.createLoginImEvent(R.string.event_logged_in, AuthenticateUserActivity.this));
                    MyPref.getInstance().setLoggedIn(true);
                    BillingSaver.saveUserData(s, AuthenticateUserActivity.this);
                } catch (JSONException e) {
                    switchToProgressMode(false);
                    Logs.e(TAG, "Login error: " + e.toString());
                    showInfoDialog(getString(R.string.error_login));
                    // Returning here keeps loginSuccess from running after the saved user data
                    // failed to parse.
                    return;
                }
                loginSuccess();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                switchToProgressMode(false);
                Logs.e(TAG, "Login error: " + volleyError.toString());
                showInfoDialog(String.format(getString(R.string.error_login_explanation), ConstMethods.getErrorMessage(volleyError)));
            }
        });
    }

    /**
     * The intent is not started here. It carries any requested main-screen section and is handed
     * to BillingChecker. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
     * NewMainActivity in the task instead of stacking a new copy.
     */
    protected void loginSuccess() {
        // launch Main Activity
        Intent intent;
        intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BillingChecker.checkBilling(this, passRequestedMainActivitySectionToIntent(intent));
    }

    /**
     * The info dialogs shown here need no follow-up action, so both dialog callbacks are empty.
     */
    @Override
    public void positiveDialogAction(String dialogTag, Object data) {
    }

    @Override
    public void negativeDialogAction(String dialogTag) {
    }
}
