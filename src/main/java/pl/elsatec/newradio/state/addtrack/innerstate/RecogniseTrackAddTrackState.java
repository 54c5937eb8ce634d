/*
 * Searches the external player for the stored track. Resume sends the artist, album and title with
 * bracketed parts removed. A find-track response saves the external track id in the shared request
 * and moves on to fetching playlists. An error resets the flow and shows a track-not-found toast
 * naming the external player.
 */
package pl.elsatec.newradio.state.addtrack.innerstate;

import android.content.Intent;
import android.widget.Toast;

import com.belmelio.www.jpillow.model.Track;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalData;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalTrack;
import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.elsatec.newradio.state.addtrack.AddTrackController;
import pl.elsatec.newradio.utils.MyApplication;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class RecogniseTrackAddTrackState extends AddingTrackToPlaylistState {
    private static final String TAG = Debug.getClassTag(RecogniseTrackAddTrackState.class);


    protected RecogniseTrackAddTrackState() {
        super(AddTrackStateFactory.STATE_RECOGNIZE_TRACK);
    }

    @Override
    public void onExternalPlayerResponse(int idKeyFrom, ExternalData externalData) {
        // REQUEST_FIND_TRACK: response to the track search request
        if (idKeyFrom == ExternalPlayerRapportData.REQUEST_FIND_TRACK && externalData != null) {
            MyApplication.getContext().sendBroadcast(new Intent(AddTrackController.ACTION_UPDATE_PLAYLIST));

            // The data for a find-track response must be an ExternalTrack, otherwise this cast
            // throws ClassCastException.
            ExternalTrack externalTrack = (ExternalTrack) externalData;

            // Stored before the state change so the add-track step can read it later from the
            // request.
            AddTrackController.getInstance().getStateRequest().setExternalTrackId(externalTrack.getId());

            // The data is passed on as resume arguments, although the playlist state's resume does
            // not read them.
            AddTrackController.getInstance().setState(AddTrackStateFactory.STATE_GET_PLAYLIST, externalData);

        }
    }

    @Override
    public void onExternalPlayerResponseError(int idKeyFrom, String responseCode) {
        // The base reset to none runs before the toast is shown.
        super.onExternalPlayerResponseError(idKeyFrom, responseCode);

        Toast.makeText(MyApplication.getContext(),
                MyApplication.getContext().getString(R.string.track_not_found,
                        ExternalPlayerController.getInstance().getExternalPlayerName()),
                Toast.LENGTH_LONG)
                .show();
    }


    @Override
    public void resume(Object... objects) {
        // The track must be non-null and have a non-null name here, since both are dereferenced
        // without checks.
        Track track = AddTrackController.getInstance().getStateRequest().getTrack();
        String artist = getArtistName(track);
        String album  = getAlbumName(track);
        String title = removeBrackets(track.getName());

        ExternalPlayerController.getInstance().requestTrack(artist, album, title);
    }

    /**
     * A missing album becomes an empty string rather than null in the search request.
     */
    private String getAlbumName(Track track) {
        return (track.getAlbum() != null) ?
                removeBrackets(track.getAlbum().getName()) : "";
    }

    /**
     * A missing artist likewise becomes an empty string.
     */
    private String getArtistName(Track track) {
        return  (track.getArtist() != null )?
                removeBrackets(track.getArtist().getName()) : "";
    }

    /**
     * Non-greedy patterns strip each group separately, and spaces are not trimmed. For example, "A
     * (x) B (y)" becomes "A  B ", and "Song (Live) [Remix]" becomes "Song  ".
     */
    private String removeBrackets(String name) {
        return name.replaceAll("\\(.*?\\)","").replaceAll("\\[.*?\\]","");
    }
}
