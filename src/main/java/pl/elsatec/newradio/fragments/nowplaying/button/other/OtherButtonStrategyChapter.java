/*
 * Adds a "similar" action for chapters on top of the shared menu actions. The similar view opens
 * for mParent, the chapter's parent object, not for the chapter itself.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;

public abstract class OtherButtonStrategyChapter<T extends JPillowObject> extends OtherButtonStrategy<T, Chapter> {
    public OtherButtonStrategyChapter(Chapter nowPlaying, T parent, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        super(nowPlaying, parent, nowPlayingPlayerButtons);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The base ids are checked first. The similar id is checked only when the base returns
        // false, and any other id stays unhandled.
        if (!super.onMenuItemClick(item)) {
            switch (item.getItemId()) {
                case R.string.now_playing_other_menu_similar:
                    mNowPlayingPlayerButtons.showSimilar(mParent);
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int getMenuResource() {
        return R.menu.now_playing_other_menu_podcast;
    }
}
