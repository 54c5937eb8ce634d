/*
 * One notification topic: the key used for preferences and subscriptions, a string resource id for
 * its display name, and a registered flag that TopicController fills from stored state when it
 * loads the topic.
 */
package com.norrelor.android.norrelor.topic;

public class Topic {
    private int mNameRes;
    private String mKey;
    boolean isRegister;

    public Topic(String key, int nameRes){
        mNameRes = nameRes;
        mKey = key;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public void setNameRes(int nameRes) {
        this.mNameRes = nameRes;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    @Override
    public String toString() {
        // Omits isRegister and prints only the name resource and the key.
        return "Topic{" +
                "mNameRes=" + mNameRes +
                ", mKey='" + mKey + '\'' +
                '}';
    }
}
