/*
 * Sends user identity to Firebase Analytics, enabling collection as soon as an instance is built.
 * Each registration sets the analytics user ID and then logs one select-content event whose item
 * id and name are both "start". A logged-in user is identified by the given code. A user without
 * one gets a random UUID shared by all instances.
 */
package com.norrelor.android.library.collecting.userdata;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.UUID;

public class FirebaseCollectingUserDataStrategy implements CollectingUserData.CollectingUserDataStrategy {

    private final FirebaseAnalytics mFirebaseAnalytics;
    private static final String TAG = FirebaseCollectingUserDataStrategy.class.getName();
    private static final String START_EVENT = "start";
    /**
     * Generated once when the class loads, so repeated not-logged registrations in one process
     * report the same ID.
     */
    private static UUID UUID_USER;
    private Context mContext;

    static {
        UUID_USER = UUID.randomUUID();
    }

    public FirebaseCollectingUserDataStrategy(Context context) {
        mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }


    @Override
    public void registerUserData(String userCode) {
        Log.d(TAG, "registerUserData() called with: id = [" + userCode + "]");
        mFirebaseAnalytics.setUserId(userCode);
        logEvent();
    }

    @Override
    public void registerNotLoggedUserData() {
        Log.d(TAG, "registerNotLoggedUserData() called");
        mFirebaseAnalytics.setUserId(UUID_USER.toString());
        logEvent();
    }

    private void logEvent(){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, START_EVENT);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, START_EVENT);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
