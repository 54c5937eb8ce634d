/*
 * Builds intents that send play requests through MainActivity with PLAY_ACTION, carrying the
 * station JSON and the notification id under PlaybackActivity's extra keys.
 */
package com.norrelor.android.tvleanback.utils;

import android.content.Context;
import android.content.Intent;

import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.ui.MainActivity;
import com.norrelor.android.tvleanback.ui.PlaybackActivity;

public class RecommendationUtils {
    /**
     * Serializes the element with toJson and delegates to the string overload.
     */
    public static Intent playIntent(Context context, Element element, int notificationId) {
        return playIntent(context, element.toJson(), notificationId);
    }

    public static Intent playIntent(Context context, String radioJson, int notificationId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(PlaybackActivity.EXTRA_RADIO, radioJson);
        intent.putExtra(PlaybackActivity.EXTRA_NOTIFICATION_ID, notificationId);
        // The action lets MainActivity tell a play request apart from an ordinary launch of the
        // same activity.
        intent.setAction(MainActivity.PLAY_ACTION);
        return intent;
    }
}
