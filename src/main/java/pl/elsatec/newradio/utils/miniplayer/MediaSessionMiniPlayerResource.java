/*
 * Supplies the same mini player state as the Intent-based resource, but reads it from a
 * NowPlayingSession on every getter call. Callers therefore see the session's current values
 * rather than a snapshot taken at construction.
 */
package pl.elsatec.newradio.utils.miniplayer;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.library.nowplaying.NowPlayingSession;

import pl.zalbeno.musicplayer.utils.Check;

public class MediaSessionMiniPlayerResource implements MiniPlayerControllerResource {
    private final NowPlayingSession mSession;

    public MediaSessionMiniPlayerResource(NowPlayingSession session) {
        Check.Argument.isNotNull(session, "Session");
        mSession = session;
    }

    @Override
    public String getError() {
        return mSession.getError();
    }

    @Override
    public Product getNowPlaying() {
        return mSession.getNowPlaying();
    }

    @Override
    public String[] getMessage() {
        return mSession.getMessage();
    }

    @Override
    public JPillowObject getParent() {
        return mSession.getParent();
    }

}
