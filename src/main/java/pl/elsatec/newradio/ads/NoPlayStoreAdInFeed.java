/*
 * Reports success immediately with a null view, so callers must accept a null ad view.
 */
package pl.elsatec.newradio.ads;

public class NoPlayStoreAdInFeed implements AdInFeed {
    @Override
    public void createAdInFeed(AdInFeedCallback createAdInFeedCallback) {
        createAdInFeedCallback.onInFeedCreated(null);
    }
}
