package pl.elsatec.newradio.utils;

import android.util.Log;

import com.belmelio.www.jpillow.model.Playlist;
import com.belmelio.www.jpillow.model.Stream;
import com.belmelio.www.jpillow.parser.JPillowObject;

import java.util.List;

import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class StreamGenerator {

    private static final String TAG = Debug.getClassTag(StreamGenerator.class);

    /**
     * The object must be non-null, since its type is read at once. The "single" branch returns
     * URLs only for type "playlist", so for a "single" object the result is null. Unsupported
     * types log an error and also return null.
     */
    public static String[] generateStreamURL(JPillowObject object) {
        String[] url;
        if (object.getType().equals("single")) {
            url = generateStreamURLFromSingle(object);
        } else if (object.getType().equals("playlist")) {
            url = generateStreamURLFromPlayList(object);
        } else {
            Log.e(TAG, String.format("Resonse %s not supported ", object.getType()));
            url = null;
        }
        return url;
    }

    private static String[] generateStreamURLFromSingle(JPillowObject currentObject) {
        String[] result = null;
        if (currentObject != null) {
            if (currentObject.getType().equals("playlist")) {
                result = generateStreamURLFromPlayList(currentObject);
            }
        }
        return result;
    }

    /**
     * A single stream is returned unchanged. A bandwidth preference of 0 keeps the playlist order,
     * and any other value reverses it, for example [a, b, c] becomes [c, b, a].
     */
    private static String[] choiceCorrectStream(String[] streams) {
        if (streams.length == 1) {
            return streams;
        }
        if (MyPref.getInstance().getBandwith() == 0) {
            return streams;
        } else {
            String[] reversed = new String[streams.length];

            for (int i = 0; i < streams.length; i++) {
                reversed[i] = streams[streams.length -1 -i];
            }
            return reversed;
        }

    }

    private static String[] generateStreamURLFromPlayList(JPillowObject currentObject) {
        // Requires a Playlist instance, or the cast throws. Null streams give a null result.
        List<Stream> streams = ((Playlist) currentObject).getStreams();
        if (streams == null) {
            return null;
        }
        String[] result = new String[streams.size()];
        int i = 0;
        for (Stream stream : streams) {
            Log.d(TAG, "generateStreamURLFromPlayList() called with: currentObject = [" + currentObject + "]");
            result[i++] = stream.getUrl();
        }

        return choiceCorrectStream(result);
    }




    /**
     * The request path is the permalink with "/play?sort=high" appended, and the response goes to
     * the given listener.
     */
    public static void requestStream(String permalink, JPillowListener jPillowListener) {
        JPillowManager
                .getInstance()
                .getLiveStream(permalink + "/play?sort=high", jPillowListener);

    }

}
