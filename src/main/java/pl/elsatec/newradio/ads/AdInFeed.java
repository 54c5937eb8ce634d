/*
 * Defines the contract for building an in-feed ad view: the caller supplies the wanted width and
 * height and later receives either the created view or an exception through the same callback.
 */
package pl.elsatec.newradio.ads;

import android.view.View;

public interface AdInFeed {

    interface AdInFeedCallback {

        int getWidth();

        int getHeight();

        void onInFeedCreated(View adInFeed);

        void onInFeedError(Exception e);

    }

    void createAdInFeed(AdInFeedCallback createAdInFeedCallback);
}
