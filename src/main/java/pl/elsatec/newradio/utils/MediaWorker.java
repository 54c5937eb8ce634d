package pl.elsatec.newradio.utils;

import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Remembers where the media being started came from: the screen's tag and the list it was picked
 * from.
 */
public class MediaWorker {

    private static MediaWorker mInstance;

    private String mTag;
    private List<? extends JPillowObject> mMediaList = Collections.emptyList();

    public static synchronized MediaWorker getInstance() {
        if (mInstance == null) {
            mInstance = new MediaWorker();
        }
        return mInstance;
    }

    public void start(String tag, List<? extends JPillowObject> mediaList) {
        mTag = tag;
        mMediaList = new ArrayList<>(mediaList);
    }

    public void start(String tag, JPillowObject media) {
        start(tag, Collections.singletonList(media));
    }
}
