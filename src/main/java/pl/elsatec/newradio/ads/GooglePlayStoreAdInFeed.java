/*
 * An AdInFeed built from an Android Context; its createAdInFeed returns without ever invoking the
 * callback.
 */
package pl.elsatec.newradio.ads;

import android.content.Context;

public class GooglePlayStoreAdInFeed implements AdInFeed {

    public GooglePlayStoreAdInFeed(Context context) {
    }

    @Override
    public void createAdInFeed(AdInFeedCallback createAdInFeedCallback) {
    }
}
