/*
 * Builds the description lines for a podcast chapter on the playback screen. For a Chapter it
 * returns a three-slot array: the publish date comes first, formatted for the device locale with a
 * medium date and a short time, and the chapter name comes second. The third slot is left null.
 * Any other product gets three empty strings.
 */
package com.norrelor.android.tvleanback.ui.playback.desciption;

import android.content.Context;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import pl.elsatec.newradio.utils.description.IDescriptionSetter;

public class PodscastTVDescriptionSetter implements IDescriptionSetter {
    @Override
    public String[] createDescription(Product nowPlaying, JPillowObject nowPlayingObject, Context context) {
        String descriptions[] = new String[3];
        if(nowPlaying instanceof Chapter) {
            Chapter chapter = (Chapter) nowPlaying;
            Date publish = covertDataByTimeZone(chapter.getPublished());
            descriptions[0] = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,SimpleDateFormat.SHORT).format(publish);
            descriptions[1] = chapter.getName();
        }
        else {
            // emptyData fills the array in place and returns it, so this reassignment keeps the
            // same array.
            descriptions = emptyData(descriptions);
        }
        return descriptions;
    }

    private String[] emptyData(String[] descriptions) {
        for(int i = 0 ; i < descriptions.length;++i) {
            descriptions[i] = "";
        }
        return descriptions;
    }

    /**
     * Returns the published instant as is; the formatter applies the default time zone.
     */
    private Date covertDataByTimeZone(Date published) {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        int millisFromGmt =  defaultTimeZone.getRawOffset();
        return published;
    }
}
