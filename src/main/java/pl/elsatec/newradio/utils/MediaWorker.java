package pl.elsatec.newradio.utils;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.Collections;
import java.util.List;

import pl.elsatec.newradio.databases.playing.PlayingDAO;

/**
 * Starts media from the list it was picked from: the list becomes the player's playlist, which
 * TrackGenerator reads for next and previous.
 */
public class MediaWorker {

    private static MediaWorker mInstance;

    public static synchronized MediaWorker getInstance() {
        if (mInstance == null) {
            mInstance = new MediaWorker();
        }
        return mInstance;
    }

    public void start(String tag, List<? extends JPillowObject> mediaList) {
        PlayingDAO.getInstance().setPlayList(mediaList);
    }

    public void start(String tag, JPillowObject media) {
        start(tag, Collections.singletonList(media));
    }
}
