/*
 * Builds up to three TV home-screen recommendation cards from the elements the provider reports as
 * recommended. onHandleIntent runs on the IntentService worker thread, which lets it block on the
 * network check, the provider call and each Glide bitmap load. Each card is posted with a fixed
 * notification id from 1 to 3, so a later run replaces the cards from an earlier one.
 * buildPendingIntent supplies each card's tap action, which opens MainActivity with the element
 * serialized as JSON.
 */
package com.norrelor.android.tvleanback.recommendation;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.norrelor.android.tvleanback.R;
import com.norrelor.android.tvleanback.data.NorrelorProvider;
import com.norrelor.android.tvleanback.model.Element;
import com.norrelor.android.tvleanback.ui.MainActivity;
import com.norrelor.android.tvleanback.ui.PlaybackActivity;
import com.norrelor.android.tvleanback.utils.NotifBuilder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.image.ImageConverter;

public class UpdateRecommendationsService extends IntentService {
    private static final String TAG = UpdateRecommendationsService.class.getSimpleName();

    public UpdateRecommendationsService() {
        super(TAG);
    }

    /**
     * Caps the number of cards. It also sets the priority range: the first card gets priority 2
     * and the last gets 0.
     */
    private static final int MAX_RECOMMENDATIONS = 3;
    private NotificationManager mNotificationManager;

    /**
     * Card image size in pixels, passed to Glide when the bitmap is requested.
     */
    private static final int CARD_WIDTH = 313;
    private static final int CARD_HEIGHT = 176;

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Updating recommendation cards");
        // With no connection nothing is posted, and any cards already showing are left in place.
        if (ConstMethods.isConnected()) {

            List<Element> recommendations;
            try {
                recommendations = NorrelorProvider.getRecommendedElements();
            } catch (Exception e) {
                return;
            }

            // A null or empty list leaves existing cards untouched rather than cancelling them.
            if (recommendations != null && recommendations.size() != 0) {
                // The manager is looked up lazily, only once there is something to post.
                if (mNotificationManager == null) {
                    mNotificationManager =
                            (NotificationManager) getApplicationContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                }

                // One builder serves every card, and the loop below sets every per-card value
                // again on each pass.
                NotifBuilder builder = new RecommendationBuilder()
                        .setContext(getApplicationContext())
                        .setSmallIcon(R.drawable.app_icon_recommendation);

                // Shuffling makes each run pick a different random subset when more than three
                // elements are recommended.
                Collections.shuffle(recommendations);

                int i = 0;
                // For example, with 5 elements the loop runs for i = 0, 1 and 2, giving ids 1, 2
                // and 3 with priorities 2, 1 and 0.
                while (i < recommendations.size() && i < MAX_RECOMMENDATIONS) {
                    Element recommendation = recommendations.get(i);

                    NotifBuilder notificationBuilder =
                            builder
                                    .setBackground(recommendation.getLogo())
                                    .setId(i + 1)
                                    .setPriority(MAX_RECOMMENDATIONS - i - 1)
                                    .setTitle(recommendation.getName())
                                    .setDescription(getString(R.string.recommended_description))
                                    .setIntent(buildPendingIntent(recommendation, i + 1));
                    Bitmap bitmap;
                    try {
                        // get() blocks until the image loads, which is acceptable here only
                        // because onHandleIntent is off the main thread.
                        bitmap = Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(ImageConverter.covertToSizeUrl(recommendation.getLogo(), CARD_WIDTH, CARD_WIDTH))
                                .submit(CARD_WIDTH, CARD_HEIGHT).get();
                        notificationBuilder.setBitmap(bitmap);
                        // A card is posted only after its bitmap loads, so the notification never
                        // shows without artwork.
                        mNotificationManager.notify(i + 1, notificationBuilder.build());
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                        Log.e(TAG, "Could not create recommendation: " + e);
                    }

                    i++;
                }
            }
        }
    }


    /**
     * requestId matches the notification id, so each card gets its own PendingIntent. With
     * FLAG_UPDATE_CURRENT, cards sharing one code would overwrite each other's extras.
     */
    private PendingIntent buildPendingIntent(Element recommendation, int requestId) {
        // Construct an intent to open MainActivity and play the recommended element
        Intent playIntent = new Intent(this, MainActivity.class);
        playIntent.putExtra(PlaybackActivity.EXTRA_RADIO, recommendation.toJson());
        // Carries the notification id so the opened screen can tell which card launched it.
        playIntent.putExtra(PlaybackActivity.EXTRA_NOTIFICATION_ID, requestId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds MainActivity's declared parent activities to the back stack beneath the play
        // intent.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(playIntent);
        playIntent.setAction(MainActivity.PLAY_ACTION);

        return stackBuilder
                .getPendingIntent(requestId, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
