/*
 * Forwards both user registration calls unchanged to a strategy chosen at construction. Callers
 * use the same two methods whether data goes to an analytics backend or the strategy only logs.
 */
package com.norrelor.android.library.collecting.userdata;

public class CollectingUserData {

    private final CollectingUserDataStrategy mCollectingUserDataStrategy;

    public void registerUserData(String userCode) {
        mCollectingUserDataStrategy.registerUserData(userCode);
    }

    public void registerNotLoggedUserData() {
        mCollectingUserDataStrategy.registerNotLoggedUserData();
    }

    public interface CollectingUserDataStrategy{
        void registerUserData(String userCode);
        void registerNotLoggedUserData();
    }

    public CollectingUserData(CollectingUserDataStrategy collectingUserDataStrategy) {
        mCollectingUserDataStrategy = collectingUserDataStrategy;
    }
}
