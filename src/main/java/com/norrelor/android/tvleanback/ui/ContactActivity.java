/*
 * Collects an e-mail address and a message, checks them locally and hands them to JPillowManager
 * as user feedback, with this activity as the listener. The send button runs send. Only a
 * SEND_FEEDBACK answer shows the thank-you toast and closes the screen. Any error answer, whatever
 * its tag, shows the no-connection toast and leaves the form filled in for another try. isRunning
 * tells the manager whether the activity is still alive for its callbacks.
 */
package com.norrelor.android.tvleanback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.R;

import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.data.model.FeedbackFormTemplate;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.ConstMethods;

/**
 * The settings row's contact form: an e-mail address and a message sent to the server as
 * feedback; the screen closes once the server took it.
 */
public class ContactActivity extends Activity implements JPillowListener {
    private EditText mEmailView;
    private EditText mMessageView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_contact_activity);
        mEmailView = findViewById(R.id.tv_contact_email);
        mMessageView = findViewById(R.id.tv_contact_message);
        findViewById(R.id.tv_contact_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * The e-mail check comes first. An invalid address marks only the e-mail field, even when the
     * message is empty too, so the message error shows on a later click. Nothing is sent until
     * both checks pass.
     */
    private void send() {
        String email = mEmailView.getText().toString();
        String message = mMessageView.getText().toString();
        if (!ConstMethods.isEmailValid(email)) {
            mEmailView.setError(getString(R.string.error_email));
        } else if (TextUtils.isEmpty(message)) {
            mMessageView.setError(getString(R.string.error_no_value));
        } else {
            FeedbackFormTemplate feedback = new FeedbackFormTemplate(null, email, message);
            // Marks the feedback as sent from a TV device; the first constructor argument is
            // passed as null.
            feedback.setDeviceType("Android TV");
            JPillowManager.getInstance().sendUserFeedback(this, feedback);
        }
    }

    @Override
    public void onObjectsListReceived(Tags tag, List<? extends JPillowObject> objects, boolean lastPage) {
        if (tag == Tags.SEND_FEEDBACK) {
            Toast.makeText(this, R.string.feedback_thank_you, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onObjectsListError(Tags tag, int errorCode) {
        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean isRunning() {
        return !isFinishing();
    }
}
