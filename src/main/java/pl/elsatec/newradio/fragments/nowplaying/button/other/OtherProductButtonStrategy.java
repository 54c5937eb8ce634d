/*
 * Base for product-specific overflow-menu strategies: it holds the playing product, its parent and
 * the player buttons, and handles the menu items they share. A click on the alarm, timer or
 * sharing item goes to the matching method on the player buttons and is reported as consumed.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public abstract class OtherProductButtonStrategy<T extends JPillowObject, E extends Product> implements OtherButtonStrategy {
    private static final String TAG = Debug.getClassTag(OtherButtonStrategy.class);
    protected final T mParent;
    protected final E mNowPlaying;
    protected final NowPlayingPlayerButtons mNowPlayingPlayerButtons;

    public OtherProductButtonStrategy(E nowPlaying, T parent, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        mParent = parent;
        mNowPlaying = nowPlaying;
        mNowPlayingPlayerButtons = nowPlayingPlayerButtons;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item ids are compared with string resource ids, so menu items must be created with those
        // ids; any other id returns false, which leaves the click unconsumed.
        int itemId = item.getItemId();
        switch (itemId) {
            case R.string.now_playing_other_menu_alarm: {
                mNowPlayingPlayerButtons.showAlarms();
                return true;
            }

            case R.string.now_playing_other_menu_timer: {
                mNowPlayingPlayerButtons.showTimer();
                return true;
            }

            case R.string.now_playing_other_menu_social_sharing: {
                mNowPlayingPlayerButtons.showSocialSharing();
                return true;
            }
        }
        return false;
    }
}
