/*
 * Chooses a localized share text for a JPillow object. A Radio with live data gets a track or show
 * description. A Chapter gets the podcast text. Anything else, including a Radio with no usable
 * live data, gets the plain station text with the object's name.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

public class SocialSharingDescriptionGenerator {
    /**
     * A non-null currentLive takes the place of the radio's own live data. A null one falls back
     * to the two-argument overload, which reads radio.getLive().
     */
    public static String createSocialSharingDescription(JPillowObject jPillowObject, Live currentLive, Context context) {
        String shareText;
        if (currentLive == null) {
            shareText = createSocialSharingDescription(jPillowObject, context);
        } else {
            if (jPillowObject instanceof Radio) {
                shareText = createSocialSharingDescriptionForLive((Radio) jPillowObject, currentLive, context);
            } else if (jPillowObject instanceof Chapter) {
                shareText = context.getString(R.string.social_sharing_description_podcast, jPillowObject.getName());
            } else {
                shareText = createOnlyStation(jPillowObject, context);
            }
        }
        return shareText;
    }

    private static String createOnlyStation(JPillowObject jPillowObject, Context context) {
        return context.getString(R.string.social_sharing_description_radio, jPillowObject.getName());
    }

    public static String createSocialSharingDescription(JPillowObject jPillowObject, Context context) {
        String shareText;
        if (jPillowObject instanceof Radio) {
            shareText = createSocialSharingDescriptionForRadio((Radio) jPillowObject, context);
        } else if (jPillowObject instanceof Chapter) {
            shareText = context.getString(R.string.social_sharing_description_podcast, jPillowObject.getName());
        } else {
            shareText = createOnlyStation(jPillowObject, context);
        }
        return shareText;
    }

    /**
     * Radios without live data fall back to the station-only text.
     */
    private static String createSocialSharingDescriptionForRadio(Radio radio, Context context) {
        Live live = radio.getLive();
        if (live != null) {
            return createSocialSharingDescriptionForLive(radio, live, context);
        }
        return createOnlyStation(radio, context);
    }

    /**
     * Priority is the live track (track name, artist name, station name), then the radio's current
     * show, then the live show, then the station-only text. A track is expected to have a non-null
     * artist.
     */
    private static String createSocialSharingDescriptionForLive(Radio radio, Live live, Context context) {

        Show show;
        Track track = live.getTrack();
        String shareText;
        if (track != null) {
            shareText = context.getString(R.string.social_sharing_description_radio_track, track.getName(), track.getArtist().getName(), radio.getName());
        } else {
            show = radio.getCurrentShow();
            if (show == null) {
                show = live.getShow();
                if (show == null) {
                    return createOnlyStation(radio, context);
                }
            }
            shareText = context.getString(R.string.social_sharing_description_radio_show, show.getName(), radio.getName());
        }
        return shareText;
    }
}
