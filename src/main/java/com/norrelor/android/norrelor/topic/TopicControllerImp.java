package com.norrelor.android.norrelor.topic;

import android.content.Context;

import pl.elsatec.newradio.utils.GoogleConfig;

public class TopicControllerImp extends TopicController {
    public TopicControllerImp(Context contex) {
        super(GoogleConfig.isGooglePlayAble() ? new FirebaseTopicControllerStrategy(contex) : new NoneTopicControlStrategy());
    }
}
