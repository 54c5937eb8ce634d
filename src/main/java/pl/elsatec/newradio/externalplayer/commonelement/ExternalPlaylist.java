package pl.elsatec.newradio.externalplayer.commonelement;

/**
 * A playlist on an external service: its id, name and number of tracks. getTyp always returns
 * TYPE_EXTERNAL_PLAYLIST.
 */
public class ExternalPlaylist extends ExternalData {

    String mId;
    String mName;
    int mSize;

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    public int getTyp() {
        return ExternalTyp.TYPE_EXTERNAL_PLAYLIST;
    }
}
