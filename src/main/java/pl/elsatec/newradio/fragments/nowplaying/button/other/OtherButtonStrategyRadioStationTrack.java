/*
 * Extends the station strategy for a station with a known current track, kept in mTrack, so the
 * track can be added to a playlist in an external player. A click passes through three layers in
 * order: the shared base ids, then the station ids, then the playlist ids here. Each layer returns
 * true as soon as one id matches, and false comes back only when no layer knows the id.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.externalplayer.player.ExternalPlayerController;
import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class OtherButtonStrategyRadioStationTrack extends OtherButtonStrategyRadioStation {
    private static final String TAG = Debug.getClassTag(OtherButtonStrategyRadioStationTrack.class);

    /**
     * Track sent with the external playlist requests, set once at construction and kept apart from
     * the station held in mNowPlaying.
     */
    private final Track mTrack;

    public OtherButtonStrategyRadioStationTrack(Radio nowPlaying, JPillowObject parent, Track track, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        super(nowPlaying, parent, nowPlayingPlayerButtons);
        mTrack = track;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (!super.onMenuItemClick(item)) {
            switch (item.getItemId()) {
                case R.string.now_playing_other_menu_web_site:
                    mNowPlayingPlayerButtons.showWebSide(mNowPlaying);
                    return true;
                // The player type constant picks the target service, and the same track is passed
                // for both services.
                case R.string.now_playing_other_menu_add_to_spotify:
                    mNowPlayingPlayerButtons.addTrackToExternalPlayerPlaylist(ExternalPlayerController.PLAYER_TYPE_SPOTIFY, mTrack);
                    return true;
                case R.string.now_playing_other_menu_add_to_deezer:
                    mNowPlayingPlayerButtons.addTrackToExternalPlayerPlaylist(ExternalPlayerController.PLAYER_TYPE_DEEZER, mTrack);
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_other_menu_radio_track;
    }
}
