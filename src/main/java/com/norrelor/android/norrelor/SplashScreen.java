/*
 * Startup screen that decides where the app goes after launch. onCreate first hands non-mobile
 * devices to another screen and closes duplicate instances. Otherwise it resets per-launch
 * preferences, opens the JPillow session, and either waits TIME_TO_SHOW_SOMETHING ms in offline
 * mode or loads remote config, refreshes topics and, through ReloderInit, the country URLs. The
 * stored login state then leads to the main activity, the login activity, or a Facebook session
 * restore followed by a server "me" check. Every one of these paths passes through checkBilling,
 * which resets premium state and checks billing before nextActivity starts the target and finishes
 * this screen.
 */
package com.norrelor.android.norrelor;

import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.PillowError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.belmelio.www.jpillow.parser.JPillowResponse;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.UtilsDeviceType;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.library.remoteconfig.RemoteConfig;
import com.norrelor.android.library.remoteconfig.RemoteConfigImp;
import com.norrelor.android.norrelor.topic.TopicControllerImp;
import com.norrelor.android.tvleanback.ui.SplashScreenTVActivity;

import java.util.Arrays;
import java.util.Date;

import org.json.JSONObject;

import pl.elsatec.newradio.billing.Billing;
import pl.elsatec.newradio.billing.BillingSaver;
import pl.elsatec.newradio.billing.SubscribeStorage;
import pl.elsatec.newradio.deeplink.DeepLinkController;
import pl.elsatec.newradio.dialogs.InfoDialog;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.Const;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.PopupsManager;
import pl.zalbeno.musicplayer.diagnostic.Log;
import pl.zalbeno.musicplayer.utils.Check;

public class SplashScreen extends BaseActivity {

    /**
     * Also sent as the "previousActivity" extra when the login activity is opened from here.
     */
    public static final String TAG = SplashScreen.class.getCanonicalName();

    /**
     * Intent extra key that marks a restart after a failed login check; a reload skips the session
     * count and the single-instance check.
     */
    private static final String RELOAD = "RELOAD";
    /**
     * Delay in milliseconds before the offline path opens the main activity, so 5000 is five
     * seconds.
     */
    public static final int TIME_TO_SHOW_SOMETHING = 5000;
    /**
     * Built when the activity is constructed, so the delayed runnable runs on the UI thread;
     * onDestroy removes the pending runnable so a destroyed screen starts nothing.
     */
    private Handler mHandler = new Handler();
    private ShowIntentRunnable mShowIntentRunnable = new ShowIntentRunnable();
    /**
     * Created only by restoreFBSession, so every lifecycle override below checks it for null
     * first.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * One callback shared by both session-open paths and by the UiLifecycleHelper.
     */
    private Session.StatusCallback statusCallback = new SessionStatusCallback();
    private RemoteConfigImp mRemoteConfig = new RemoteConfigImp();

    /**
     * Used by restartActivity to start a fresh copy of this screen that is recognised as a reload.
     */
    public static Intent createSplashScreenReloadIntent(Context context) {
        Intent intent = new Intent(context, SplashScreen.class);
        intent.putExtra(RELOAD, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts a new session only on a real launch: not restored from saved state and not a
        // reload, so rotations and login restarts do not bump the count.
        if (checkIfShouldSessionCount(savedInstanceState)) {
            initPreference();
            mAdditionDataCollector.refreshData();
        }
        // Short-circuit order matters: the instance check runs only for mobile devices, and the
        // layout and startup run only when neither check finished the activity.
        if (!startCorrectActivityIfDeviceIsNotMobile() && !finishActivityIfNotOnlyInstance()) {
           setContentView(R.layout.activity_splash_screen);
           openJPillowSession();
           Log.i(TAG,"Count session"+ MyPref.getInstance().getAppStartCount());
           configOnStart(savedInstanceState);
        }
    }

    private void initPreference() {
        MyPref myPref = MyPref.getInstance();
        myPref.setNewStart();
        // Date(0) is the epoch, so the last interstitial time reads as long past on a new start.
        myPref.setInterstitialShowDateTime(new Date(0));
        myPref.setAudioAdsShowTime(0);

    }

    /**
     * Returns true after finishing when another SplashScreen is already running and this is not a
     * reload; a deep-link intent reaching the duplicate is first forwarded to the main activity
     * with its data, so the link is not dropped.
     */
    private boolean finishActivityIfNotOnlyInstance() {
        boolean finished = false;
        if (Check.isActivityRunning(SplashScreen.class, getBaseContext()) && !isReload()) {
            if (DeepLinkController.checkIfDeepLinkIntent(getIntent())) {
                startMainRadioActivity(true);
            }

            finish();
            finished = true;
        }
        return finished;
    }

    /**
     * Returns true after handing off, which makes onCreate skip the rest of the mobile startup.
     */
    private boolean startCorrectActivityIfDeviceIsNotMobile() {
        boolean shouldFinish;
        if (!UtilsDeviceType.isMobileDevice(this)) {
            startActivityAssociatedWithDevice();
            shouldFinish = true;
        } else {
            shouldFinish = false;
        }
        return shouldFinish;
    }

    private boolean checkIfShouldSessionCount(Bundle savedInstanceState) {
        return savedInstanceState == null && !isReload();
    }

    private boolean isReload() {
        return getIntent() != null && getIntent().getBooleanExtra(RELOAD, false);
    }

    /**
     * Only television mode starts the TV splash screen; normal mode and any other mode type start
     * nothing here, though the caller still stops the mobile startup.
     */
    private void startActivityAssociatedWithDevice() {
        UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
        switch (uiModeManager.getCurrentModeType()) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                finish();
                startActivity(new Intent(this, SplashScreenTVActivity.class));
                break;

            case Configuration.UI_MODE_TYPE_NORMAL:
                break;
        }
    }

    @Override
    public String geAnalyticsTag() {
        return "";
    }

    @Override
    public boolean isProperMomentToShowInterstitial() {
        return false;
    }

    /**
     * configOnStart runs right after this without depending on its outcome; an error here is only
     * logged.
     */
    private void openJPillowSession() {
        JPillowManager.getInstance().onApplicationStart(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "error on start:" + error.toString());
            }
        });
    }

    private void configOnStart(final Bundle savedInstanceState) {
        // Clears podcast and audio-playback state left over from an earlier run before the startup
        // flow is chosen.
        MyPref.getInstance().setPodcastUrl(null);
        MyPref.getInstance().setAudioAddPlaying(false);
        MyPref.getInstance().setAudioPlayFromRadioPlayer(false);
        MyPref.getInstance().setAudioPlayFromPodcastPlayer(false);
        // Online: remote config, then topics, then country URLs, then the login branch. Offline
        // skips every network step and opens the main activity after the delay; removing first
        // keeps at most one runnable pending.
        if (!MyPref.getInstance().isInOfflineMode()) {
            loadRemoteConfig(savedInstanceState);
        } else {
            PopupsManager.getInstance().loadRemote();
            mHandler.removeCallbacks(mShowIntentRunnable);
            mHandler.postDelayed(mShowIntentRunnable, TIME_TO_SHOW_SOMETHING);
        }
    }

    private void loadRemoteConfig(final Bundle savedInstanceState) {
        // isSuccess is not checked, so a failed config load still goes on to popups and topics.
        mRemoteConfig.loadData(new RemoteConfig.RemoteConfigLoadDataListener() {
            @Override
            public void onLoadCompleted(boolean isSuccess) {
                PopupsManager.getInstance().loadRemote();
                android.util.Log.d(TAG, "onLoadCompleted: " + mRemoteConfig.getAdvertInterestitialMinimumIntervalTime() + " " + mRemoteConfig.getAdvertGlobalMinimumAppLaunchCount());
                loadTopics(savedInstanceState);
            }
        });
    }

    private void loadTopics(final Bundle savedInstanceState) {
        TopicControllerImp topicController = new TopicControllerImp(getApplicationContext());
        topicController.refreshTopics();
        // The anonymous subclass carries the saved state through so a Facebook restore can hand it
        // to UiLifecycleHelper.
        new ReloderInit(savedInstanceState) {
            @Override
            public void actionAfterLoad() {
                if (MyPref.getInstance().isLogged()) {
                    actionOnUserLogin(mSavedInstanceState);
                } else {
                    actionWhenUserNotLogin();
                }
            }


        }.reload();

    }

    /**
     * If the popup manager asks for login at start, stored user data is removed and login opens;
     * otherwise the user is registered as not logged and the main activity opens.
     */
    private void actionWhenUserNotLogin() {
        if (PopupsManager.getInstance().shouldShowLoginPopupAtStart()) {
            clearPrefsAndStartLoginActivity();
        } else {
            getCollectingUserData().registerNotLoggedUserData();
            startMainRadioActivity();
        }
    }

    /**
     * Facebook users get a Facebook login event and a session restore whose callback later calls
     * onIsLogged; other logged users go straight to the server check.
     */
    private void actionOnUserLogin(final Bundle savedInstanceState) {
        if (MyPref.getInstance().isLoggedFB()) {
            ReportAnalyticData.reportEvent(AnalyticsEventFactory.createLoginImEvent(R.string.event_login_in_facebook, getApplicationContext()));
            restoreFBSession(savedInstanceState);
        } else {
            onIsLogged();
        }
    }


    /**
     * An existing session that is neither opened nor closed is opened for read with public_profile
     * only; otherwise a new active session is opened with Const.FB_PERMISSIONS and login UI
     * allowed. The helper is created last so the lifecycle overrides can forward to it.
     */
    private void restoreFBSession(final Bundle savedInstanceState) {
        Session session = Session.getActiveSession();
        if (session == null || session.isOpened() || session.isClosed()) {
            Session.openActiveSession(this, true, Const.FB_PERMISSIONS, statusCallback);
        } else {
            Session.OpenRequest openRequest = new Session.OpenRequest(this)
                    .setPermissions(Arrays.asList(new String[]{ "public_profile" }))
                    .setCallback(statusCallback);
            session.openForRead(openRequest);
        }
        uiHelper = new UiLifecycleHelper(this, statusCallback);
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    public void positiveDialogAction(String dialogTag, Object data) {

    }

    @Override
    public void negativeDialogAction(String dialogTag) {

    }

    /**
     * onResume, onPause, onDestroy and onSaveInstanceState forward to uiHelper only after a
     * Facebook restore has created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (uiHelper != null) {
            uiHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (uiHelper != null) {
            uiHelper.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mShowIntentRunnable);
        if (uiHelper != null) {
            uiHelper.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uiHelper != null) {
            uiHelper.onSaveInstanceState(outState);
        }
    }

    /**
     * Asks the server for the current user. On a network or server error, a stored login is closed
     * and this screen restarts as a reload.
     */
    private void onIsLogged() {
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createLoginImEvent(R.string.event_logged_in, getApplicationContext()));
        // Any "message", such as "please login", sends the user to login. No message means the
        // user is valid: the user data is saved before the main activity starts. Parse errors are
        // logged and also send the user to login.
        JPillowManager.getInstance().me(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject joResult = new JSONObject(response);
                    // Expects a response shaped like {"body":{"content":{...}}}; a missing level
                    // throws into the catch below.
                    JSONObject joBodyContent = joResult.getJSONObject("body").getJSONObject("content");
                    if (joBodyContent.has("message")) {
                        clearPrefsAndStartLoginActivity();
                    } else {
                        BillingSaver.saveUserData(response, SplashScreen.this);
                        startMainRadioActivity();
                    }
                } catch (Exception ex) {
                    Logs.e(TAG, "onIsLogged Json exception:" + ex.toString());
                    clearPrefsAndStartLoginActivity();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logs.e(TAG, "error:" + error.toString());
                // These branches only add logging; every error type reaches the same close and
                // restart.
                if (error instanceof PillowError) {
                    PillowError pillowError = (PillowError) error;
                    Logs.e(TAG, "error.getMessage()" + pillowError.getMessage() + ":" + pillowError.getStatus() + " code:" + pillowError.getResponseCode());
                } else if (error instanceof ServerError) {
                    Logs.e(TAG, "servererror:" + error.networkResponse.toString());
                    Logs.e(TAG, "servererror:" + error.networkResponse.statusCode);
                }

                if (MyPref.getInstance().isLogged()) {
                    closeSession();
                }
                restartActivity();
            }
        });
    }

    /**
     * Finishing and starting a RELOAD intent lets the new instance pass the single-instance check
     * without counting another session.
     */
    private void restartActivity() {
        Toast.makeText(this, getString(R.string.error_login_restarting), Toast.LENGTH_LONG).show();

        BillingSaver.removeUserData(this);
        MyPref.getInstance().setLoginSkip(true);
        finish();
        Intent intent = createSplashScreenReloadIntent(this);
        startActivity(intent);
    }

    /**
     * Logs out of JPillow and clears user data; for Facebook users an open active session also
     * loses its token and is unset, so getActiveSession then returns null.
     */
    private void closeSession() {
        JPillowManager.getInstance().logout();
        BillingSaver.removeUserData(this);
        MyPref.getInstance().setLoginSkip(true);
        if (MyPref.getInstance().isLoggedFB()) {
            if (Session.getActiveSession() != null && Session.getActiveSession().isOpened()) {
                Session.getActiveSession().closeAndClearTokenInformation();
                Session.getActiveSession().close();
                Session.setActiveSession(null);
            }
        }
    }

    /**
     * Deep-link data is copied into the target only when the launching intent is a deep link.
     */
    private void startMainRadioActivity() {
        startMainRadioActivity(DeepLinkController.checkIfDeepLinkIntent(getIntent()));
    }

    private void startMainRadioActivity(boolean fromDeepLink) {
        Intent intent = new Intent(this, NewMainActivity.class);
        if (fromDeepLink) {
            DeepLinkController.moveDataFromIntentToIntent(getIntent(), intent);
        }
        // The target never starts directly; it always goes through the billing check first.
        checkBilling(passRequestedMainActivitySectionToIntent(intent));
    }


    private void clearPrefsAndStartLoginActivity() {
        BillingSaver.removeUserData(this);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("previousActivity", TAG);
        checkBilling(passRequestedMainActivitySectionToIntent(intent));
    }

    /**
     * Premium flag, order JSON and subscription info are reset before every start, whatever the
     * result. Without billing support the target starts at once; otherwise only an ERROR status
     * stops it and shows a dialog, and any other status goes on.
     */
    private void checkBilling(final Intent intent) {
        MyPref.getInstance().setPremium(false);
        MyPref.getInstance().setMyOrderJson(null);
        SubscribeStorage.getInstance().resetSubscriptionInfo();

        final Intent finalIntent = intent;
        if (!Billing.isSupported(this)) {
            nextActivity(finalIntent);
        } else {
            Billing.getInstance(SplashScreen.this, new Billing.IBilling() {
                @Override
                public Billing.BillingOperation operation() {
                    return Billing.BillingOperation.CHECK_BILLING;
                }

                @Override
                public void onResult(Billing.BillingStatus status) {
                    if (status == Billing.BillingStatus.ERROR) {
                        showErrorDialog(finalIntent);
                    } else {
                        nextActivity(finalIntent);
                    }
                }
            });
        }
    }

    /**
     * finish() removes the splash screen, so Back from the target does not return here.
     */
    protected void nextActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    private void showErrorDialog(final Intent finalIntent) {
        InfoDialog errorDialog = InfoDialog.newInstance(getString(R.string.error_no_google_play_services));
        // The target intent rides in the dialog's extras and is started from
        // onInfoDialogDismissed. If show throws IllegalStateException, a toast replaces the dialog
        // and the target starts at once.
        errorDialog.setExtras(finalIntent);
        try {
            errorDialog.show(getSupportFragmentManager(), "BillingCheckErrorDialog");
        } catch (IllegalStateException e) {
            Toast.makeText(this, getString(R.string.error_no_google_play_services), Toast.LENGTH_LONG).show();
            startActivity(finalIntent);
            finish();
        }
    }

    @Override
    public void onInfoDialogDismissed(String tag, Object tagExtras) {
        // In this class only showErrorDialog attaches extras, and it attaches the target Intent.
        startActivity((Intent) tagExtras);
        finish();
    }

    // Refreshes the country URLs when the country was changed, then continues the startup.
    abstract class ReloderInit {
        /**
         * Kept for actionAfterLoad; the subclass in loadTopics passes it to actionOnUserLogin.
         */
        public Bundle mSavedInstanceState;

        public ReloderInit(Bundle savedInstanceState) {
            mSavedInstanceState = savedInstanceState;
        }

        /**
         * Every path ends in actionAfterLoad: after refreshing the URLs on success, without a
         * refresh on error, or at once when no country change is stored.
         */
        public void reload() {
            if (MyPref.getInstance().getChangeCountryPermalink() != null) {
                JPillowManager.getInstance().getCountryURLS(MyPref.getInstance().getChangeCountryPermalink(), new Response.Listener<JPillowResponse>() {
                    @Override
                    public void onResponse(JPillowResponse response) {
                        JPillowManager.getInstance().refreshURLS(response);
                        actionAfterLoad();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        actionAfterLoad();
                    }
                });
            } else {
                actionAfterLoad();
            }
        }

        public abstract void actionAfterLoad();
    }

    /**
     * Posted by the offline branch; startMainRadioActivity still applies the deep-link and billing
     * steps.
     */
    class ShowIntentRunnable implements Runnable {
        @Override
        public void run() {
            startMainRadioActivity();
        }
    }

    /**
     * An opened session fetches the Graph "me" user asynchronously and runs the server check only
     * when a user comes back, so a null user leaves the screen as it is. A closed session leads to
     * login, and other states wait for the next callback.
     */
    private class SessionStatusCallback implements Session.StatusCallback {

        @Override
        public void call(Session session,
                         SessionState state, Exception exception) {
            if (session.isOpened()) {
                Request req = Request.newMeRequest(session, new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser graphUser, com.facebook.Response response) {
                        if (graphUser != null) {
                            onIsLogged();
                        }
                    }
                });
                Request.executeBatchAsync(req);
            } else if (session.isClosed()) {
                clearPrefsAndStartLoginActivity();
            }
        }
    }

}
