/*
 * Each setter stores one value and returns this, so calls chain. build() reads every stored value
 * at that moment, so it goes last. No setter checks its input, so unset fields reach the
 * notification as null or 0.
 */
package com.norrelor.android.tvleanback.recommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.norrelor.android.tvleanback.utils.NotifBuilder;

/**
 * Builds a recommendation card of the TV home screen: a notification in the recommendation
 * category with a title, a description, a card image and the intent that plays the station.
 */
public class RecommendationBuilder implements NotifBuilder {
    /**
     * This context is handed to NotificationCompat.Builder and must be set before build().
     */
    private Context mContext;
    private int mId;
    private int mPriority;
    private int mSmallIcon;
    private String mTitle;
    private String mDescription;
    private Bitmap mBitmap;
    private String mBackgroundUri;
    private PendingIntent mIntent;

    @Override
    public NotifBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    @Override
    public NotifBuilder setSmallIcon(int resourceId) {
        mSmallIcon = resourceId;
        return this;
    }

    @Override
    public NotifBuilder setBackground(String uri) {
        mBackgroundUri = uri;
        return this;
    }

    @Override
    public NotifBuilder setId(int id) {
        mId = id;
        return this;
    }

    @Override
    public NotifBuilder setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    @Override
    public NotifBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public NotifBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    @Override
    public NotifBuilder setIntent(PendingIntent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public NotifBuilder setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    @Override
    public Notification build() {
        // The background URI travels only in these extras, and only when it was set.
        Bundle extras = new Bundle();
        if (mBackgroundUri != null) {
            // Android TV reads this extra to show the image behind the recommendation.
            extras.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, mBackgroundUri);
        }
        // BigPictureStyle wraps the builder, and its build() produces the notification. The
        // channel id "recommendations" has to exist on Android 8 and later for the card to show.
        // setLocalOnly keeps the notification off bridged devices. setOngoing stops the user from
        // swiping it away. The priority only matters before channels.
        return new NotificationCompat.BigPictureStyle(
                new NotificationCompat.Builder(mContext, "recommendations")
                        .setContentTitle(mTitle)
                        .setContentText(mDescription)
                        .setPriority(mPriority)
                        .setLocalOnly(true)
                        .setOngoing(true)
                        .setCategory(Notification.CATEGORY_RECOMMENDATION)
                        .setLargeIcon(mBitmap)
                        .setSmallIcon(mSmallIcon)
                        .setContentIntent(mIntent)
                        .setExtras(extras))
                .build();
    }
}
