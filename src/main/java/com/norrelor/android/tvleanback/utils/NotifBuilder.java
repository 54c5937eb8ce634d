/*
 * A contract for building a Notification step by step. Each setter returns a builder so that calls
 * can chain, and build produces the result. Which settings build requires is up to each
 * implementation.
 */
package com.norrelor.android.tvleanback.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Fluent builder of a notification card; each setter returns the builder.
 */
public interface NotifBuilder {
    NotifBuilder setContext(Context context);

    NotifBuilder setSmallIcon(int resourceId);

    NotifBuilder setBackground(String uri);

    NotifBuilder setId(int id);

    NotifBuilder setPriority(int priority);

    NotifBuilder setTitle(String title);

    NotifBuilder setDescription(String description);

    NotifBuilder setIntent(PendingIntent intent);

    NotifBuilder setBitmap(Bitmap bitmap);

    Notification build();
}
