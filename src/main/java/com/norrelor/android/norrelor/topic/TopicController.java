/*
 * Builds a fixed list of seven notification topics and delegates subscribe, unsubscribe, refresh
 * and support checks to a TopicControlStrategy. Each Topic's registered flag is read once from the
 * strategy when the topic is loaded. Later register or unregister calls go straight to the
 * strategy and do not update that flag.
 */
package com.norrelor.android.norrelor.topic;

import android.util.Log;

import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicController {
    private final TopicControlStrategy mTopicControlStrategy;
    private static final String TAG = TopicController.class.getSimpleName();
    private static final String TOPIC_EVENTS = "events";
    private static final String TOPIC_NEWS = "news";
    private static final String TOPIC_SPORT = "sport";
    private static final String TOPIC_POLITICS = "politics";
    private static final String TOPIC_CULTURE = "culture";
    private static final String TOPIC_EDITORIAL_SELECTIONS = "editorial_selections";
    private static final String TOPIC_NORRELOR_UPDATE = "norrelor_update";
    private List<Topic> mTopics = new ArrayList<>();

    public TopicController(TopicControlStrategy topicControlStrategy){
        mTopicControlStrategy = topicControlStrategy;
        // Runs in the constructor, so the strategy must be able to answer isTopicRegister before
        // any subclass code runs.
        loadTopics();
    }

    /**
     * Appends to mTopics without clearing it, so calling it again adds another copy of each topic.
     */
    public void loadTopics() {
        loadTopic(TOPIC_EVENTS, R.string.topic_events);
        loadTopic(TOPIC_NEWS, R.string.topic_news);
        loadTopic(TOPIC_SPORT, R.string.topic_sport);
        loadTopic(TOPIC_POLITICS, R.string.topic_politics);
        loadTopic(TOPIC_CULTURE, R.string.topic_art_and_culture);
        loadTopic(TOPIC_EDITORIAL_SELECTIONS, R.string.topic_editorial_selections);
        loadTopic(TOPIC_NORRELOR_UPDATE, R.string.topic_norrelor_update);
    }

    private void loadTopic(String key, int stringNameRes) {
        Topic topic = new Topic(key, stringNameRes);
        // Holds the stored state at load time and is not kept in step afterwards.
        topic.setRegister(mTopicControlStrategy.isTopicRegister(key));
        mTopics.add(topic);
    }

    public List<Topic> getTopics(){
        // Returns the internal list itself, so callers share the same Topic objects that
        // refreshTopics hands to the strategy.
        return mTopics;
    }

    public void unregisterFromTopic(Topic topic){
        mTopicControlStrategy.unregisterFromTopic(topic);
        Log.d(TAG, "unregisterFromTopic() called with: topic = [" + topic + "]");
    }

    public void registerToTopic(Topic topic){
        mTopicControlStrategy.registerToTopic(topic);
        Log.d(TAG, "registerToTopic() called with: topic = [" + topic + "]");
    }

    public void refreshTopics() {
        // Passes every loaded topic, so a strategy such as the Firebase one can subscribe new
        // topics and move registrations after a locale change.
        mTopicControlStrategy.refreshTopics(mTopics);
    }

    public boolean isSupported() {
        return mTopicControlStrategy.isSupported();
    }

    interface TopicControlStrategy{
        void unregisterFromTopic(Topic topic);
        void registerToTopic(Topic topic);
        void refreshTopics(List<Topic> topicList);
        boolean isTopicRegister(String topicKey);
        boolean isSupported();
    }
}
