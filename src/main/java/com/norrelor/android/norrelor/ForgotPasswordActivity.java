/*
 * Password-reset screen. The reset button and the keyboard's Done action both run preResetCheck,
 * which hides the keyboard and validates the email. Only a valid email switches to the progress
 * view and sends the reset request. A non-null reply shows the success dialog and finishes the
 * activity. A null reply or a network error restores the form and shows a failure dialog, with the
 * error message for network errors.
 */
package com.norrelor.android.norrelor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.ViewAnimator;
import pl.elsatec.newradio.views.StyledEditText;

public class ForgotPasswordActivity extends BaseActivity {

    private static final String TAG = ForgotPasswordActivity.class.getCanonicalName();

    private StyledEditText emailView;

    private ProgressBar progressView;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);

        emailView = findViewById(R.id.et_email);
        // Done triggers the same check as the reset button and consumes the action; other action
        // ids return false so the default handling continues.
        emailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    preResetCheck();
                    handled = true;
                }
                return handled;
            }
        });

        rootView = findViewById(R.id.root);
        progressView = findViewById(R.id.pg_progress);
    }

    @Override
    public String geAnalyticsTag() {
        return "Forgot Password Activity";
    }

    @Override
    public boolean isProperMomentToShowInterstitial() {
        return false;
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    public void onClickResetPassword(View view) {
        preResetCheck();
    }

    private void preResetCheck() {
        ConstMethods.hideKeyboard(ForgotPasswordActivity.this, emailView);

        // The email is not trimmed, so surrounding spaces reach isEmailValid as typed.
        String email = emailView.getText().toString();
        if (ConstMethods.isEmailValid(email)) {
            resetPassword(email);
        } else {
            // On an invalid email no request is sent and the progress view is never shown; only
            // the field error appears.
            emailView.setError(getString(R.string.error_email));
        }
    }

    private void resetPassword(String email) {
        switchToProgressMode(true);
        JPillowManager.getInstance().resetPassword(email, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                switchToProgressMode(false);
                if (response != null) {
                    Logs.i(TAG, "Password reset response:" + response.toString());
                    showInfoDialog(getString(R.string.reset_password_success));
                    // finish() is called right after the success dialog is requested, so the user
                    // leaves this screen once any reply arrives.
                    closeActivity();
                } else {
                    Logs.e(TAG, "Reset password fail - received a null response");
                    showInfoDialog(getString(R.string.reset_password_fail));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                switchToProgressMode(false);
                Logs.e(TAG, "Reset password fail: " + volleyError.toString());
                showInfoDialog(String.format(getString(R.string.reset_password_fail_explanation), ConstMethods.getErrorMessage(volleyError)));
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Guarded by isRunning() so late callbacks don't touch views; the argument order to
     * switchViews flips between the two modes.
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

    @Override
    public void positiveDialogAction(String dialogTag, Object data) {
    }

    @Override
    public void negativeDialogAction(String dialogTag) {
    }
}
