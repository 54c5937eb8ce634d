/*
 * When Firebase reports a new instance token, this re-sends user data and then refreshes topic
 * subscriptions. User data goes through the logged-in path, keyed by the stored user's permalink,
 * only if a user is stored and marked logged in; otherwise the not-logged variant runs. Topics are
 * refreshed after either path.
 */
package com.norrelor.android.norrelor.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.norrelor.android.library.collecting.userdata.CollectingUserDataImp;
import com.norrelor.android.norrelor.topic.TopicControllerImp;

import pl.elsatec.newradio.jpillowvolleymanager.data.model.UserTemplate;
import pl.elsatec.newradio.utils.MyPref;

public class NorrelorFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = NorrelorFirebaseInstanceIDService.class.getName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        UserTemplate template = MyPref.getInstance().getUser();
        // Both checks are needed: a stored user without the logged flag still takes the not-logged
        // path.
        if (template != null && MyPref.getInstance().isLogged()) {
            new CollectingUserDataImp(getApplicationContext()).registerUserData(template.getPermalink());
        } else {
            new CollectingUserDataImp(getApplicationContext()).registerNotLoggedUserData();
        }
        Log.d(TAG, "onTokenRefresh() called" + FirebaseInstanceId.getInstance().getId());
        onRefreshTopics();
    }

    private void onRefreshTopics() {
        TopicControllerImp topicController = new TopicControllerImp(getApplicationContext());
        topicController.refreshTopics();
    }

}
