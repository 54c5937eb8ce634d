/*
 * Picks the strategy once, in the constructor: the Firebase-backed one when
 * GoogleConfig.isGooglePlayAble() returns true, otherwise the logging-only one.
 */
package com.norrelor.android.library.collecting.userdata;

import android.content.Context;

import pl.elsatec.newradio.utils.GoogleConfig;

public class CollectingUserDataImp extends CollectingUserData {
    public CollectingUserDataImp(Context context) {
        super(GoogleConfig.isGooglePlayAble() ? new FirebaseCollectingUserDataStrategy(context) : new NoneCollectingUserDataStrategy());
    }
}
