/*
 * Picks the Firebase topic strategy when GoogleConfig reports Google Play is available, and the
 * no-op strategy otherwise.
 */
package com.norrelor.android.norrelor.topic;

import android.content.Context;

import pl.elsatec.newradio.utils.GoogleConfig;

public class TopicControllerImp extends TopicController {
    public TopicControllerImp(Context context) {
        super(GoogleConfig.isGooglePlayAble() ? new FirebaseTopicControllerStrategy(context) : new NoneTopicControlStrategy());
    }
}
