/*
 * Operations for each content type that CustomTrackGenerator uses: fetch an element's JSON,
 * request its stream URLs and build the PlayerStream to play.
 */
package pl.zalbeno.vlcservice.trackgenerator;

import io.reactivex.Single;

import pl.elsatec.newradio.databases.playing.PlayListElementModel;
import pl.zalbeno.musicplayer.player.PlayerStream;

public interface TrackStrategy {
    PlayerStream createPlayerStream(Streams streams, int index, PlayListElementModel playListElementModel);

    Single<String> getJsonFor(PlayListElementModel playListElementModel);

    Single<Streams> requestStream(PlayListElementModel playListElementModel);
}
