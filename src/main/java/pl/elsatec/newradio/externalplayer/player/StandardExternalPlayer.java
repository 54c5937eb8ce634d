/*
 * Common base for external players. It holds the Activity, a response listener set after
 * construction, and the default playlist name that subclasses look for; subclasses supply the
 * type, the name, the icon and loadData.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.app.Activity;

import pl.elsatec.newradio.externalplayer.IExternalPlayer;
import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.utils.Check;

public abstract class StandardExternalPlayer implements IExternalPlayer {

    private static final String TAG = Debug.getClassTag(StandardExternalPlayer.class);
    protected final Activity mActivity;
    /**
     * Null until setExternalPlayerResponse is called; SpotifyExternalPlayer checks for null only
     * in onResponseUserData.
     */
    protected IExternalPlayerResponse mExternalPlayerResponse;
    protected static final String NAME_OF_DEFAULT_PLAYLIST ="Norrelor";


    protected StandardExternalPlayer(Activity activity) {
        // A null activity is rejected here, so subclasses can use mActivity without checking it.
        Check.Argument.isNotNull(activity, "context");
        this.mActivity = activity;
    }

    public void setExternalPlayerResponse(IExternalPlayerResponse externalPlayerResponse) {
        mExternalPlayerResponse = externalPlayerResponse;
    }



    public abstract void loadData();


    public abstract int getExternalPlayerType();

    public abstract String getExternalPlayerName();

    public abstract int getExternalPlayerImageResources();
}
