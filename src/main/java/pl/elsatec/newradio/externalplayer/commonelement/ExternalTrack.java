/*
 * Mutable holder for a found track's id, artist, name and album, tagged TYPE_EXTERNAL_TRACK so
 * receivers can tell it from other payloads.
 */
package pl.elsatec.newradio.externalplayer.commonelement;

public class ExternalTrack extends ExternalData {

    /**
     * Fields are package-private, so classes in this package can set them directly as well as
     * through the setters.
     */
    String mId;
    String mArtis;
    String mTrackName;
    String mAlbum;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getArtis() {
        return mArtis;
    }

    public void setArtis(String artis) {
        mArtis = artis;
    }

    public String getTrackName() {
        return mTrackName;
    }

    public void setTrackName(String trackName) {
        mTrackName = trackName;
    }

    public String getAlbum() {
        return mAlbum;
    }

    public void setAlbum(String album) {
        mAlbum = album;
    }

    @Override
    public int getTyp() {
        return ExternalTyp.TYPE_EXTERNAL_TRACK;
    }
}
