/*
 * Strategy for a live radio station, where mNowPlaying holds the Radio. Its extra podcast, web
 * site and similar actions all act on that station, not on the parent object, which this class
 * never reads.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;

public class OtherButtonStrategyRadioStation extends OtherButtonStrategy<JPillowObject, Radio> {
    public OtherButtonStrategyRadioStation(Radio nowPlaying, JPillowObject parent, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        super(nowPlaying, parent, nowPlayingPlayerButtons);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only ids the base strategy leaves unclaimed reach this switch. For example, a timer
        // click returns true from the base and never gets here, while a similar click falls
        // through and is resolved here with the station.
        if (!super.onMenuItemClick(item)) {
            switch (item.getItemId()) {
                case R.string.action_show_podcasts:
                    mNowPlayingPlayerButtons.showPodcast(mNowPlaying);
                    return true;
                case R.string.now_playing_other_menu_web_site:
                    mNowPlayingPlayerButtons.showWebSide(mNowPlaying);
                    return true;
                case R.string.now_playing_other_menu_similar:
                    mNowPlayingPlayerButtons.showSimilar(mNowPlaying);
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_other_menu_radio;
    }
}
