/*
 * Placeholder at index 0 of the controller's players, chosen when no service is selected or an
 * unknown type is stored. It never reports a logged-in user, so the controller's guarded requests
 * never reach it. Each method that is called anyway only writes an error log naming itself, and
 * getListOfPlayList returns an empty list.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.app.Activity;
import android.util.Log;

import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;

public class NoneExternalPlayer extends StandardExternalPlayer {

    /**
     * Concatenating a class with a string uses its toString, which gives "class " followed by the
     * full class name.
     */
    private static final String TAG = "" + NoneExternalPlayer.class;

    protected NoneExternalPlayer(Activity activity) {
        super(activity);
    }

    @Override
    public boolean checkIfUserLogIn() {
        // Always false, which makes the controller forward login here and skip every other
        // request.
        return false;
    }

    @Override
    public void login() {
        showErrorLog("login");
    }

    @Override
    public void logout() {
        showErrorLog("logOut");
    }

    @Override
    public int getExternalPlayerType() {
        return ExternalPlayerController.PLAYER_TYPE_NONE;
    }

    @Override
    public void requestCreatePlayList(String name) {
        showErrorLog("requestCreatePlayList");

    }

    @Override
    public void requestListOfPlayList() {
        showErrorLog("requestListOfPlayList");
    }

    @Override
    public void requestOpenPlayList(int index) {
        showErrorLog("requestOpenPlayList");
    }

    @Override
    public void requestTrack(String artist, String album, String trackName) {
        showErrorLog("requestTrack");

    }

    @Override
    public void requestAddToPlayList(String trackId, int listIndex) {
        showErrorLog("requestAddToPlayList");


    }

    @Override
    public List<ExternalPlaylist> getListOfPlayList() {
        showErrorLog("getListOfPlayList");
        return new ArrayList<ExternalPlaylist>();
    }

    @Override
    public String getExternalPlayerName() {
        return mActivity.getString(R.string.external_player_name_none);
    }

    private void showErrorLog(String nameOfFunction) {
        // Only logs; no callback fires, so a caller waiting for a response gets none.
        Log.e(TAG, "Not set external player for " + nameOfFunction);
    }

    @Override
    public int getExternalPlayerImageResources() {
        return R.drawable.ic_spotifyconnect;
    }

    @Override
    public void loadData() {
        showErrorLog("loadData");

    }
}
