/*
 * A no-op strategy: both registration methods only write a debug log line and send nothing.
 * registerUserData also leaves the user code out of that line.
 */
package com.norrelor.android.library.collecting.userdata;

import android.util.Log;

public class NoneCollectingUserDataStrategy implements CollectingUserData.CollectingUserDataStrategy {

    private static final String TAG = NoneCollectingUserDataStrategy.class.getName();

    @Override
    public void registerUserData(String userCode) {
        Log.d(TAG, "registerUserData() called");
    }

    @Override
    public void registerNotLoggedUserData() {
        Log.d(TAG, "registerNotLoggedUserData() called");
    }
}
