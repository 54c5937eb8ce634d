/*
 * First login screen, offering email login, sign-up, skip and Facebook login. The Facebook session
 * is restored or created in initFBSession and kept in step with the activity by forwarding each
 * lifecycle call to UiLifecycleHelper; its state changes reach SessionStatusCallback. OPENED
 * fetches the Facebook profile into userTemplate, then a server handshake decides whether to log
 * in with that data. A "User not found" failure from that login creates the account and tries the
 * login again. Every failure after the session opens restores the form, logs out, clears the
 * Facebook session and userTemplate, and shows an error dialog; success resets favorites and goes
 * to the main screen via a billing check.
 */
package com.norrelor.android.norrelor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;

import org.json.JSONObject;

import pl.elsatec.newradio.billing.BillingSaver;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.BillingChecker;
import pl.elsatec.newradio.utils.Const;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.FavoritesManager;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.PopupsManager;
import pl.elsatec.newradio.utils.ViewAnimator;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getCanonicalName();

    /**
     * Forwards onCreate, onResume, onPause, onDestroy, onActivityResult and onSaveInstanceState to
     * the Facebook SDK so the session survives lifecycle changes.
     */
    private UiLifecycleHelper uiHelperFB;
    private Session.StatusCallback statusCallbackFB;
    private LoginButton buttonFBLogin;

    private ProgressBar progressView;
    private ViewGroup rootView;

    /**
     * Set only after a successful profile fetch and read by fbLogin and fbRegistration, so those
     * two calls depend on the fetch having run first; logoutUserAndCloseSession resets it to null.
     */
    private UserTemplate userTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Created before initFBSession because the lifecycle helper and the session restore both
        // take this callback.
        statusCallbackFB = new SessionStatusCallback();

        initFBSession(savedInstanceState);

        progressView = findViewById(R.id.pg_progress);
        rootView = findViewById(R.id.root);

        PopupsManager.getInstance().registerShowLoginPopupDate();
    }

    @Override
    public String geAnalyticsTag() {
        return "Login 1st Step Activity";
    }

    @Override
    public boolean isProperMomentToShowInterstitial() {
        return false;
    }

    public void onClickLogIn(View view) {
        startActivity(passRequestedMainActivitySectionToIntent(new Intent(LoginActivity.this, AuthenticateUserActivity.class)));
    }

    public void onClickSignUp(View view) {
        launchSignUpActivity();
    }

    public void onClickSkip(View view) {
        launchMainActivity();
    }

    /**
     * Only acts when no Facebook session is active. It restores one from saved state when there is
     * any, otherwise creates a new one, and installs it as active. A session that loaded a cached
     * token (CREATED_TOKEN_LOADED) is opened for read at once. That means the callback can reach
     * OPENED and start the whole login chain without the user pressing the Facebook button.
     */
    private void initFBSession(Bundle savedInstanceState) {
        //for save & restore FB state:
        uiHelperFB = new UiLifecycleHelper(this, statusCallbackFB);
        uiHelperFB.onCreate(savedInstanceState);
        buttonFBLogin = findViewById(R.id.btn_login_fb);
        buttonFBLogin.setReadPermissions(Const.FB_PERMISSIONS);

        Session session = Session.getActiveSession();
        if (session == null) {
            if (savedInstanceState != null) {
                session = Session.restoreSession(this, null, statusCallbackFB, savedInstanceState);
            }
            if (session == null) {
                session = new Session(this);
            }
            Session.setActiveSession(session);
            if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
                session.openForRead(new Session.OpenRequest(this).setPermissions(Const.FB_PERMISSIONS).setCallback(statusCallbackFB));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelperFB.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelperFB.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches this activity's callback so the session no longer reports state changes to a
        // stopped screen.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(statusCallbackFB);
        }
        ReportAnalyticData.activityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHelperFB.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets the SDK finish a Facebook login flow that was launched from
        // the login button.
        uiHelperFB.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session session = Session.getActiveSession();
        // Stores the session in the bundle so initFBSession can restore it when the activity is
        // recreated.
        Session.saveSession(session, outState);
        uiHelperFB.onSaveInstanceState(outState);
    }

    private void showFbLoginError() {
        Toast.makeText(this, getString(R.string.error_login), Toast.LENGTH_SHORT).show();
    }

    private void retrieveUserInfoFromFB(Session session) {
        Request req = Request.newMeRequest(session,
                new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        if (user != null) {
                            mAdjustTracking.trackFacebookConnectEvent();
                            UserTemplate userT = new UserTemplate();

                            // Profile map fields are optional, so each key is checked for null
                            // before toString. If the map itself is null, no email, gender or
                            // country is set.
                            if (user.asMap() != null) {
                                if (user.asMap().get("email") != null) {
                                    userT.setEmail(user.asMap().get("email").toString());
                                }
                                if (user.asMap().get("gender") != null) {
                                    userT.setGender(user.asMap().get("gender").toString());
                                }
                                if (user.asMap().get("locale") != null) {
                                    // The greedy pattern strips everything up to the last
                                    // underscore: "en_US" becomes "US". A locale without an
                                    // underscore is kept whole, and a missing locale falls back to
                                    // the default country code.
                                    userT.setCountry(user.asMap().get("locale").toString().replaceAll(".*_", ""));
                                } else {
                                    userT.setCountry(ConstMethods.getUserDefaultCountryCode());
                                }
                            }

                            userT.setFacebookId(user.getId());
                            userT.setLastName(user.getLastName());
                            userT.setFirstName(user.getFirstName());
                            userT.setName(user.getName());

                            if (user.getBirthday() != null) {
                                // birthday comes as MM/DD/YYYY, but may lack parts
                                String[] bDate = user.getBirthday().split("/");
                                if (bDate.length >= 3) {
                                    // Reorders the parts to year-month-day: "12/31/1990" becomes
                                    // "1990-12-31". With fewer than three parts no birth date is
                                    // set.
                                    userT.setBirthDate(bDate[2] + "-" + bDate[0] + "-" + bDate[1]);
                                }
                            }

                            userT.setUserAuthType("facebook");

                            userTemplate = userT;
                            // Both flags are set before the server check. If a later step fails,
                            // logoutUserAndCloseSession reads them to decide whether to call
                            // logout and whether to close the Facebook session.
                            MyPref.getInstance().setLoggedIn(true);
                            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createLoginImEvent(R.string.event_login_in_facebook, LoginActivity.this));
                            MyPref.getInstance().setLoggedInFB(true);
                            checkIfRegisteredToNorrelor();
                        } else {
                            switchToProgressMode(false);
                            logoutUserAndCloseSession();
                            showLoginErrorDialog();
                        }
                    }
                });
        // Runs the profile request asynchronously; onCompleted above is called when it finishes.
        Request.executeBatchAsync(req);
    }

    /**
     * Ends in fbLogin when the handshake replies "please login", or when the network error text
     * contains the lowercase "user not found". Any other reply, parse failure or error runs the
     * common failure steps.
     */
    private void checkIfRegisteredToNorrelor() {
        JPillowManager.getInstance().loginHandShake(new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logs.i(TAG, "login handshake response:" + response.toString());
                try {
                    JSONObject json = new JSONObject(response);
                    // "please login" means there is no Norrelor session, so the Facebook account
                    // is sent to fbLogin.
                    if (json.getJSONObject("body").getJSONObject("content").getString("message").equals("please login")) {
                        fbLogin();
                    } else {
                        switchToProgressMode(false);
                        logoutUserAndCloseSession();
                        showLoginErrorDialog();
                    }
                } catch (Exception e) {
                    Logs.e(TAG, "login() check is login json exception: " + e.toString());
                    switchToProgressMode(false);
                    logoutUserAndCloseSession();
                    showLoginErrorDialog();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logs.e(TAG, "login handshake error:" + volleyError.toString() + " index:" + volleyError.toString().indexOf("user not found"));

                // The match is case-sensitive and tested on the error's string form, so only this
                // exact lowercase text leads on to fbLogin.
                if (volleyError.toString().contains("user not found")) {
                    fbLogin();
                } else {
                    switchToProgressMode(false);
                    logoutUserAndCloseSession();
                    showLoginErrorDialog();
                }
            }
        });
    }

    private void fbLogin() {
        // Requires userTemplate to be non-null, which holds only after retrieveUserInfoFromFB
        // stored a profile.
        JSONObject loginJson = userTemplate.getFBLoginJsonObject(userTemplate);
        JPillowManager.getInstance().fbLogin(loginJson, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Logs.i(TAG, "FB login to Pillow success");
                MyPref.getInstance().setLoggedIn(true);
                MyPref.getInstance().setLoggedInFB(true);
                BillingSaver.saveFBUserData(jsonObject, LoginActivity.this);
                launchMainActivity();
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Logs.e(TAG, "FB login to Pillow failed. Response: " + volleyError.getMessage());
                // This check looks for the capitalized "User not found", unlike the lowercase text
                // in the handshake. A match goes to fbRegistration, whose success calls fbLogin
                // again.
                if (volleyError.toString().contains("User not found")) {
                    fbRegistration();
                } else {
                    switchToProgressMode(false);
                    logoutUserAndCloseSession();
                    showLoginErrorDialog();
                }
            }
        });
    }

    /**
     * The server logout runs only if the logged-in flag is set, while the saved user data is
     * always removed. The Facebook session is closed, cleared and detached only when the Facebook
     * flag is set and the session is open.
     */
    private void logoutUserAndCloseSession() {
        if (MyPref.getInstance().isLogged()) {
            JPillowManager.getInstance().logout();
        }
        BillingSaver.removeUserData(this);
        if (MyPref.getInstance().isLoggedFB() && Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.getActiveSession().close();
            Session.setActiveSession(null);
        }
        userTemplate = null;
    }

    private void showLoginErrorDialog() {
        showInfoDialog(getString(R.string.error_login));
    }

    private void launchMainActivity() {
        Intent intent;
        intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Favorites are reset before the main screen is opened, so it loads them again for the
        // account that just logged in.
        FavoritesManager.reset();
        BillingChecker.checkBilling(this, passRequestedMainActivitySectionToIntent(intent));
    }

    private void launchSignUpActivity() {
        startActivity(passRequestedMainActivitySectionToIntent(new Intent(LoginActivity.this, SignUpActivity.class)));
    }

    protected void switchToProgressMode(boolean progress) {
        if (isRunning()) {
            if (progress) {
                ViewAnimator.getInstance().switchViews(progressView, rootView);
            } else {
                ViewAnimator.getInstance().switchViews(rootView, progressView);
            }
        }
    }

    @Override
    public void positiveDialogAction(String dialogTag, Object data) {
    }

    @Override
    public void negativeDialogAction(String dialogTag) {
    }

    private void fbRegistration() {
        JSONObject registrationJson = userTemplate.getFBRegistrationJsonObject(userTemplate);

        // A null registration object means nothing is sent and the same failure steps run at once.
        if (registrationJson != null) {
            JPillowManager.getInstance().createFBAccount(registrationJson, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    fbLogin();
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    {
                        logoutUserAndCloseSession();
                        // logoutUserAndCloseSession may already have set the active session to
                        // null, hence the check. The token is cleared here only when that method
                        // left a session in place.
                        if (Session.getActiveSession() != null) {
                            Session.getActiveSession().closeAndClearTokenInformation();
                        }
                        switchToProgressMode(false);
                        showLoginErrorDialog();
                    }
                }
            });
        } else {
            switchToProgressMode(false);
            logoutUserAndCloseSession();
            showLoginErrorDialog();
        }
    }

    /**
     * Reacts to three states: OPENING shows progress, OPENED starts the profile fetch, and
     * CLOSED_LOGIN_FAILED restores the form. Every other state is ignored.
     */
    private class SessionStatusCallback implements Session.StatusCallback {

        @Override
        public void call(Session session, SessionState state, Exception exception) {
            switch (state) {
                case OPENING:
                    switchToProgressMode(true);
                    break;
                case OPENED:
                    Logs.i(TAG, "FB session opened");
                    retrieveUserInfoFromFB(session);
                    break;
                case CLOSED_LOGIN_FAILED:
                    switchToProgressMode(false);
                    // A Facebook login failure shows a toast rather than a dialog and skips
                    // logout, since no server login has started at this point.
                    showFbLoginError();
                    break;
                case CLOSED:
                    break;
                case CREATED:
                    break;
                case CREATED_TOKEN_LOADED:
                    break;
                case OPENED_TOKEN_UPDATED:
                    break;
                default:
                    break;
            }
        }
    }
}
