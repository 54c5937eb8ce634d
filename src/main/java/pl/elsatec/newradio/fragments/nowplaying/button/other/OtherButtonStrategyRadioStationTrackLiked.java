/*
 * Subclass of the track strategy that inherits all of its click handling, including the external
 * playlist actions. It returns the same radio track menu resource, so it behaves like its parent
 * class.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;

public class OtherButtonStrategyRadioStationTrackLiked extends OtherButtonStrategyRadioStationTrack {
    public OtherButtonStrategyRadioStationTrackLiked(Radio nowPlaying, JPillowObject parent, Track track, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        super(nowPlaying, parent, track, nowPlayingPlayerButtons);
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_other_menu_radio_track;
    }
}
