/*
 * Supplies NorviNia streams from the JSON already on the element. requestStream builds a NorviNia
 * from it, reports a start-of-play event through the listener's controller and wraps its single
 * stream URL, while getJsonFor never succeeds.
 */
package pl.zalbeno.vlcservice.trackgenerator;

import com.belmelio.www.jpillow.model.NorviNia;
import com.norrelor.android.library.norvinia.NorviNiaListener;

import io.reactivex.Single;

import pl.elsatec.newradio.databases.playing.PlayListElementModel;
import pl.zalbeno.musicplayer.player.PlayerStream;

/**
 * Strategy for NorviNia items. Their JSON must already be on the element, because getJsonFor
 * always fails.
 */
public class NorviNiaContentTrackStrategy implements TrackStrategy {

    private static final String TAG = NorviNiaContentTrackStrategy.class.getSimpleName();
    private NorviNiaListener listener;

    public NorviNiaContentTrackStrategy(NorviNiaListener listener) {
        this.listener = listener;
    }

    @Override
    public PlayerStream createPlayerStream(Streams streams, int index, PlayListElementModel playListElementModel) {
        final PlayerStream playerStream = new PlayerStream(index, streams.getStreams());
        // NorviNia streams are never stoppable.
        playerStream.setIsStopAble(false);
        return playerStream;
    }

    @Override
    public Single<String> getJsonFor(PlayListElementModel playListElementModel) {
        // Fails at once, so CustomTrackGenerator can only play NorviNia elements that already
        // carry JSON.
        return Single.error(new RuntimeException("Not able to get JSON"));
    }

    @Override
    public Single<Streams> requestStream(PlayListElementModel playListElementModel) {


        // The startOfPlay event is sent when the stream is resolved, before the PlayerStream is
        // built or played.
        return Single.just(playListElementModel.getJson())
                .map(NorviNia::new)
                .doOnSuccess(norviNia -> listener.getNorviNiaController()
                        .sendEvent(norviNia, "startOfPlay"))
                .map(norviNia -> new Streams(new String[]{norviNia.getStreams()}));

    }
}
