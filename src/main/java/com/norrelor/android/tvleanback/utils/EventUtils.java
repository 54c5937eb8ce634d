/*
 * Formats a string resource with a word for the now-playing product type: "station" for a radio
 * and "podcast" for a chapter.
 */
package com.norrelor.android.tvleanback.utils;

import android.content.Context;

import com.belmelio.www.jpillow.model.Product;
import com.norrelor.android.library.nowplaying.NowPlayingSession;

public class EventUtils {

    public static String getEventString(NowPlayingSession nowPlayingSession, int eventResId, Context context) {
        String type;

        final Product nowPlaying = nowPlayingSession.getNowPlaying();
        if (nowPlaying.getType().equals("radio")) {
            type = "station";
        } else if (nowPlaying.getType().equals("chapter")) {
            type = "podcast";
        } else {
            // Any other type throws, so callers must pass only radio or chapter sessions.
            throw new RuntimeException("Product type is not supported");
        }

        return context.getString(eventResId, type);
    }
}
