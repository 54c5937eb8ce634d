/*
 * Carries a request to add one track to several playlists, given as a list of integer playlist
 * indexes walked by a cursor. Callers set the track and the list, read getPlayListIndex for the
 * current entry, and call next to advance. getPlayListIndex returns -1 once the cursor passes the
 * end of the list. The optional external track id travels alongside untouched.
 */
package pl.elsatec.newradio.state.addtrack.request;

import com.belmelio.www.jpillow.model.Track;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.state.request.RequestType;
import pl.elsatec.newradio.state.request.StateRequest;
import pl.zalbeno.musicplayer.utils.Check;

public class AddTrackToPlaylistStateRequest extends StateRequest {
    private List<Integer> mPlaylistListsIndex = new ArrayList<>();
    private Track mTrack;
    private int mIndex = 0;
    private String mExternalTrackId;

    public void setTrack(Track track) {
        Check.Argument.isNotNull(track, "Track");
        mTrack = track;
        this.mIndex = 0;
    }

    /**
     * Advances first, then reports whether the new position is valid. With three indexes the
     * cursor goes 1, 2, 3, so successive calls return true, true, false.
     */
    public boolean next() {
        synchronized (this) {
            this.mIndex++;
            return mPlaylistListsIndex.size() > mIndex;
        }
    }

    @Override
    public int getType() {
        return RequestType.REQUEST_ADD_TRACK_TO_PLAYLIST;
    }

    public void setPlaylistLists(List<Integer> playlist) {
        synchronized (this) {
            this.mPlaylistListsIndex = playlist;
            this.mIndex = 0;
        }
    }

    public Track getTrack() {
        return mTrack;
    }

    public int getPlayListIndex() {
        return mPlaylistListsIndex.size() <= mIndex ? -1 : mPlaylistListsIndex.get(mIndex);
    }

    public String getExternalTrackId() {
        return mExternalTrackId;
    }

    public void setExternalTrackId(String externalTrackId) {
        mExternalTrackId = externalTrackId;
    }
}
