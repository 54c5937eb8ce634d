/*
 * Builds a track-and-artist text from live data by filling one of two string resource formats with
 * the track name and artist name.
 */
package com.norrelor.android.library.utils;

import android.content.Context;

import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.Track;
import com.norrelor.android.library.R;

public class ArtisDescriptionGenerator {
    private static String generateArtist(Live liveData, int stringStyle, Context context) {
        Track track;
        // No live data or no track gives an empty string instead of a formatted one.
        if (liveData == null || liveData.getTrack() == null) {
            return "";
        }
        String artistName = "";
        track = liveData.getTrack();
        // A missing artist or artist name leaves an empty artist, but the track name is still
        // formatted.
        if (track.getArtist() != null && track.getArtist().getName() != null) {
            artistName = track.getArtist().getName();
        }
        // The format receives two arguments in this order: track name first, then artist name.
        return context.getString(stringStyle, track.getName(), artistName);
    }

    public static String creteBoldArtistDescription(Live liveData, Context context) {
        return generateArtist(liveData, R.string.artist_description_bold, context);
    }

    public static String creteArtistDescriptionWithSeperation(Live liveData, Context context) {
        return generateArtist(liveData, R.string.artist_description_seperation, context);
    }
}
