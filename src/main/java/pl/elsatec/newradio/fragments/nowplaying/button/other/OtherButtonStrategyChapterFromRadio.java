/*
 * Chapter strategy for a chapter whose parent is a Radio. It picks the podcast-radio menu, and a
 * similar click opens the similar view for that Radio.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Radio;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;

public class OtherButtonStrategyChapterFromRadio extends OtherButtonStrategyChapter<Radio> {
    public OtherButtonStrategyChapterFromRadio(Chapter nowPlaying, Radio parent, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        super(nowPlaying, parent, nowPlayingPlayerButtons);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns exactly what OtherButtonStrategyChapter returns, so the shared ids and the
        // similar id are resolved there and nothing more is matched here.
        if (!super.onMenuItemClick(item)) {
            return false;
        }
        return true;
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_other_menu_podcast_radio;
    }
}
