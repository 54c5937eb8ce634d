/*
 * Maps clicks in the now-playing "other" menu to actions on a NowPlayingPlayerButtons helper, with
 * one subclass for each kind of playing item. Subclasses call this onMenuItemClick first and check
 * their own ids only when it returns false. Each subclass also supplies its menu resource through
 * getMenuResource.
 */
package pl.elsatec.newradio.fragments.nowplaying.button.other;

import android.view.MenuItem;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.fragments.nowplaying.button.NowPlayingPlayerButtons;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public abstract class OtherButtonStrategy<T extends JPillowObject, E extends Product> {
    private static final String TAG = Debug.getClassTag(OtherButtonStrategy.class);

    protected final T mParent;
    protected final E mNowPlaying;
    protected final NowPlayingPlayerButtons mNowPlayingPlayerButtons;

    public OtherButtonStrategy(E nowPlaying, T parent, NowPlayingPlayerButtons nowPlayingPlayerButtons) {
        mParent = parent;
        mNowPlaying = nowPlaying;
        mNowPlayingPlayerButtons = nowPlayingPlayerButtons;
    }

    /**
     * Handles the ids shared by every subtype: alarm, sharing and timer. Item ids are compared
     * with string resource ids, so the menu entries must use those ids. A false result tells a
     * subclass that the click is still unclaimed.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.now_playing_other_menu_alarm:
                mNowPlayingPlayerButtons.showAlarms();
                return true;
            case R.string.now_playing_other_menu_social_sharing:
                mNowPlayingPlayerButtons.showSocialSharing();
                return true;
            case R.string.now_playing_other_menu_timer:
                mNowPlayingPlayerButtons.showTimer();
                return true;
        }
        return false;
    }

    public abstract int getMenuResource();
}
