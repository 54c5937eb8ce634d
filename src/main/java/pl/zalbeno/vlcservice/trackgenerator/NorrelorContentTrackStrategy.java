/*
 * Resolves Norrelor items through network callbacks: getJsonFor asks JPillowManager for the track
 * data, and requestStream asks StreamGenerator for the stream objects. Each is wrapped in
 * Single.create, so the callback decides success or failure. RxJPillowListener supplies the shared
 * error path, and createPlayerStream marks a stream stoppable only for radio products.
 */
package pl.zalbeno.vlcservice.trackgenerator;

import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;

import pl.elsatec.newradio.databases.playing.PlayListElementModel;
import pl.elsatec.newradio.jpillow.JPillowListener;
import pl.elsatec.newradio.jpillow.JPillowManager;
import pl.elsatec.newradio.jpillowvolleymanager.util.Tags;
import pl.elsatec.newradio.utils.StreamGenerator;
import pl.zalbeno.musicplayer.player.PlayerStream;

/**
 * Strategy for Norrelor content. JSON and stream URLs are fetched by permalink through callback
 * APIs wrapped in Singles.
 */
public class NorrelorContentTrackStrategy implements TrackStrategy {
    private static final String TAG = NorrelorContentTrackStrategy.class.getSimpleName();

    @Override
    public PlayerStream createPlayerStream(Streams streams, int index, PlayListElementModel playListElementModel) {
        final PlayerStream playerStream = new PlayerStream(index, streams.getStreams());
        try {
            // Parses the element's JSON to read the product type: "radio" gives a stoppable
            // stream, while "chapter" or any other type does not. If parsing throws, the flag is
            // left unset and the stream is still returned.
            JPillowObject jPillowObject = JPillowObjectsFactory.parseProduct(playListElementModel.getJson());
            playerStream.setIsStopAble(jPillowObject.getType().equals("radio"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playerStream;
    }

    @Override
    public Single<String> getJsonFor(PlayListElementModel playListElementModel) {

        return Single.create(singleEmitter -> {
            // Nothing is emitted until JPillowManager calls back; a list error reaches the emitter
            // through RxJPillowListener.
            JPillowManager.getInstance().getTrackData(playListElementModel.getPerm(), new RxJPillowListener<String>(singleEmitter) {


                @Override
                public void onObjectsListReceived(Tags requestTags, List<? extends JPillowObject> jPillowObjectList, boolean canGetMore) {
                    // Emits the JSON of the first radio or chapter object whose permalink matches.
                    // If no object matches, an error is emitted.
                    for (JPillowObject object : jPillowObjectList) {
                        String type = object.getType();
                        if (type.equals("radio") ||
                                type.equals("chapter")) {
                            if (playListElementModel.getPerm().equals(object.getPermalink())) {
                                singleEmitter.onSuccess(object.getJsonObject().toString());
                                return;
                            }
                        }
                    }
                    singleEmitter.onError(new RuntimeException("Error"));
                }
            });

        });
    }

    @Override
    public Single<Streams> requestStream(PlayListElementModel playListElementModel) {


        return Single.create(singleEmitter -> {
            // The stream request is keyed by the element's permalink.
            StreamGenerator.requestStream(playListElementModel.getPerm()
                    , new RxJPillowListener<Streams>(singleEmitter) {

                        @Override
                        public void onObjectsListReceived(Tags requestTags, List<? extends JPillowObject> jPillowObjectList, boolean canGetMore) {
                            for (JPillowObject object : jPillowObjectList) {
                                String type = object.getType();
                                // The first playlist or single object decides the result.
                                if (type.equals("playlist") ||
                                        type.equals("single")) {
                                    String[] tracksURL = StreamGenerator.generateStreamURL(object);
                                    // A matching object without URLs fails the Single instead of
                                    // falling through to later objects.
                                    if (tracksURL != null && tracksURL.length != 0) {
                                        singleEmitter.onSuccess(new Streams(tracksURL));
                                    } else {
                                        singleEmitter.onError(new RuntimeException("No error"));
                                    }
                                    return;
                                }
                            }
                            // Reached when the list holds no playlist or single object, including
                            // when it is empty.
                            singleEmitter.onError(new RuntimeException("Error"));
                        }
                    });
        });

    }

    /**
     * Base for both callbacks: subclasses supply onObjectsListReceived and emit on the stored
     * emitter.
     */
    abstract class RxJPillowListener<T> implements JPillowListener {

        private final SingleEmitter<T> emitter;

        public RxJPillowListener(SingleEmitter<T> singleEmitter) {
            emitter = singleEmitter;
        }

        @Override
        public boolean isRunning() {
            // Returns true for the whole life of the listener, including after the Single has been
            // disposed.
            return true;
        }

        @Override
        public void onObjectsListError(Tags requestTags, int error) {
            // The error code is not passed on; every list error becomes the same RuntimeException.
            emitter.onError(new RuntimeException("Error"));
        }
    }
}
