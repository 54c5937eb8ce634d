/*
 * Keeps Firebase Cloud Messaging topic subscriptions in step with per-topic state stored in the
 * "topics" SharedPreferences file. Each topic is subscribed under a name that joins its key with a
 * locale code from resources, and the locale last used is stored as well. refreshTopics subscribes
 * topics never seen before. When the locale code has changed, it also moves each registered topic
 * from the old locale name to the new one. Register and unregister calls write the stored state
 * before calling Firebase.
 */
package com.norrelor.android.norrelor.topic;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norrelor.android.norrelor.R;

import java.util.List;

public class FirebaseTopicControllerStrategy implements TopicController.TopicControlStrategy {

    private final SharedPreferences mPreference;
    private String mCountryCode;
    private static final String TAG = FirebaseTopicControllerStrategy.class.getSimpleName();
    private static final String PREF = "topics";
    /**
     * Stored per topic key. A key missing from preferences reads as STATE_TOPIC_NEW, so unseen
     * topics count as registered by default.
     */
    private static final int STATE_TOPIC_REGISTER = 1;
    private static final int STATE_TOPIC_NOT_REGISTER = 0;
    private static final int STATE_TOPIC_NEW = -1;
    /**
     * Full topic name is the key, an underscore, then the locale code; for example "sport" with
     * "en" gives "sport_en".
     */
    private static final String TOPIC_NAME_STANDARD = "%s_%s";
    private static final String TOPIC_LANGUAGE = "topic_language";
    /**
     * Default returned when no locale has been stored yet.
     */
    private static final String NO_LANGUAGE = "";

    public FirebaseTopicControllerStrategy(Context context){
        mPreference = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        mCountryCode =  context.getString(R.string.topic_language);
    }


    @Override
    public void unregisterFromTopic(Topic topic) {
        mPreference.edit().putInt(topic.getKey(), STATE_TOPIC_NOT_REGISTER).apply();
        unregisterFromTopic(getTopicFullName(topic, mCountryCode));
    }

    @Override
    public void registerToTopic(Topic topic) {
        mPreference.edit().putInt(topic.getKey(), STATE_TOPIC_REGISTER).apply();
        registerToTopic(getTopicFullName(topic, mCountryCode));
    }

    private String getTopicFullName(Topic topic, String countryCode) {
        return String.format(TOPIC_NAME_STANDARD, topic.getKey(),countryCode);
    }

    @Override
    public void refreshTopics(List<Topic> topics) {
        // Does nothing while the device has no Firebase instance ID. Stored states stay unchanged,
        // so new topics are picked up on a later refresh.
        if(!isDeviceRegisterOnFCM()){
            return;
        }
        String lastTopicLanguage = mPreference.getString(TOPIC_LANGUAGE, NO_LANGUAGE);
        if(lastTopicLanguage.equals(mCountryCode)) {
            registerNewTopics(topics);
        }else {
            refreshBecauseLanguageHasChange(topics, lastTopicLanguage);

        }
    }

    private boolean isDeviceRegisterOnFCM() {
        return FirebaseInstanceId.getInstance().getId() != null;
    }

    private void refreshBecauseLanguageHasChange(List<Topic> topics, String lastTopicLanguage) {
        for(Topic topic: topics){
            // Registered topics move to the new locale name and unregistered ones are left alone.
            // New ones get a first subscription that also stores their state.
            if(getTopicState(topic.getKey()) == STATE_TOPIC_REGISTER){
                refreshRegistration(lastTopicLanguage, topic);
            }else if(getTopicState(topic.getKey()) == STATE_TOPIC_NEW){
                registerToTopic(topic);
            }
        }
        // Stored only after every topic is processed, so the next refresh compares against this
        // locale.
        mPreference.edit().putString(TOPIC_LANGUAGE, mCountryCode).apply();
    }

    private void registerNewTopics(List<Topic> topics) {
        for(Topic topic: topics){
            if(getTopicState(topic.getKey()) == STATE_TOPIC_NEW){
                registerToTopic(topic);
            }
        }
    }

    private void refreshRegistration(String lastTopicLanguage, Topic topic) {
        // With no previous locale there is no old subscription to drop.
        if(!lastTopicLanguage.equals(NO_LANGUAGE)) {
            unregisterFromTopic(getTopicFullName(topic, lastTopicLanguage));
        }
        registerToTopic(getTopicFullName(topic, mCountryCode));
    }


    private void registerToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    private void unregisterFromTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);

    }

    @Override
    public boolean isTopicRegister(String topicKey) {
        int state = getTopicState(topicKey);
        // Both STATE_TOPIC_REGISTER and STATE_TOPIC_NEW count as registered.
        return state != STATE_TOPIC_NOT_REGISTER;
    }

    @Override
    public boolean isSupported() {
        // TopicControllerImp picks this strategy only when GoogleConfig.isGooglePlayAble() is
        // true.
        return true;
    }

    private int getTopicState(String topic) {
        return mPreference.getInt(topic, STATE_TOPIC_NEW);
    }
}
