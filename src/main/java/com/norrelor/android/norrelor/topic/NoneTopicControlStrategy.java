/*
 * No-op topic strategy used when Google Play is unavailable: it ignores every operation, reports
 * no topic as registered, and returns false from isSupported.
 */
package com.norrelor.android.norrelor.topic;

import java.util.List;

public class NoneTopicControlStrategy implements TopicController.TopicControlStrategy {
    @Override
    public void unregisterFromTopic(Topic topic) {

    }

    @Override
    public void registerToTopic(Topic topic) {

    }

    @Override
    public void refreshTopics(List<Topic> topicList) {

    }

    @Override
    public boolean isTopicRegister(String topicKey) {
        return false;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
