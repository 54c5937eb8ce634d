/*
 * Chapter strategy whose parent can be any JPillowObject, with the click handling of
 * OtherButtonStrategyChapter and the podcast menu. The parent is passed straight through and later
 * handed to showSimilar when similar is clicked.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;

public class OtherButtonStrategyChapterDefault extends OtherButtonStrategyChapter<JPillowObject> {
    public OtherButtonStrategyChapterDefault(Chapter nowPlaying, JPillowObject parent, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        super(nowPlaying, parent, nowPlayingPlayerButtons);
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_other_menu_podcast;
    }
}
