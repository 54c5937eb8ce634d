/*
 * Builds the description lines for a radio product on the playback screen. The first slot holds
 * the product name, and the second starts as its baseline. When the resource is of type "live",
 * the second slot is replaced by the current track line if the track is complete, and otherwise by
 * the show line. The third slot is never filled, so it stays null.
 */
package com.norrelor.android.tvleanback.ui.playback.desciption;

import android.content.Context;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.People;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.tvleanback.R;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import pl.elsatec.newradio.utils.description.IDescriptionSetter;

public class RadioTVDescriptionSetter implements IDescriptionSetter {
    private static final String[] REMOVE_STRING = {"AcceptAudioAds", "RefuseAudioAds"};

    @Override
    public String[] createDescription(Product product, JPillowObject resourceObject, Context context) {
        final String descriptions[] = new String[3];
        descriptions[0] = product.getName();
        descriptions[1] = product.getBaseline();

        // The type string is checked before the cast to Live, so any other resource type, or a
        // null resource, leaves the baseline in place.
        if (resourceObject != null && resourceObject.getType().equals("live")) {
            Track track = ((Live) resourceObject).getTrack();
            Show show = ((Live) resourceObject).getShow();
            // A track is shown only when it has both a name and an artist. Otherwise the show line
            // is used, and with no show the baseline stays.
            if (track != null && track.getName() != null && track.getArtist() != null) {
                descriptions[1] = createTrackData(track, context);
            }
            else if(show != null) {
                descriptions[1] = createShowData(show,context);
            }
        }
        return descriptions;
    }

    private String createShowData(Show show,Context context) {
        StringBuilder animators = new StringBuilder();
        // Example: a show named "Morning" with start and end text "8-10" gives "Morning 8-10"
        // before any presenters are added.
        String value = new StringBuilder(show.getName()).append(" ").append(show.getStartEndTime()).toString();
        List<People> listOfAnims = show.getAnimators();
        if(listOfAnims != null && listOfAnims.size() > 0) {
            animators = new StringBuilder();

            for(People people : listOfAnims) {
                animators.append(people.getName());
                animators.append(",");
            }
            // Each name is followed by a comma, so the last comma is removed: presenters A and B
            // give "A,B". The description_by text is appended directly, with no space added here.
            animators.deleteCharAt(animators.length() - 1);

            value+=context.getString(R.string.description_by);
            value+=animators.toString();
        }
        return value;
    }

    private String createTrackData(Track track,Context context) {
        StringBuilder value = new StringBuilder();
        // The result carries HTML tags, with the track name in bold and the album name in italics,
        // and the parts are joined by the separator string. The album part is left out when the
        // track has no album.
        value.append("<b>").append(track.getName()).append("</b>");
        value.append(context.getString(R.string.now_playing_description_fragment_tag_separator));
        value.append(track.getArtist().getName());
        if(track.getAlbum() != null) {
            value.append(context.getString(R.string.now_playing_description_fragment_tag_separator));
            value.append("<i>").append(track.getAlbum().getName()).append("</i>");
        }
        return value.toString();
    }
private Date covertDataByTimeZone(Date published) {
    TimeZone defaultTimeZone = TimeZone.getDefault();
    int millisFromGmt =  defaultTimeZone.getRawOffset();
    return new Date(published.getTime()+millisFromGmt);
}
    private boolean isValidateText(String text) {
        for(String notValidText : REMOVE_STRING) {
            if(notValidText.equals(text)) {
                return false;
            }
        }
        return true;
    }
}
