/*
 * Holds one instance of each player in an array indexed by its PLAYER_TYPE constant and forwards
 * IExternalPlayer calls to the selected one. It is a process-wide singleton: initialize builds it
 * once from an activity, getInstance then returns it, and removeInstance drops it. The selection
 * is restored from and saved to MyPref, and the response callback is handed to whichever player
 * becomes selected. Requests reach the selected player only when it reports a logged-in user, and
 * login reaches it only when it does not.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import pl.elsatec.newradio.externalplayer.IExternalPlayer;
import pl.elsatec.newradio.externalplayer.IExternalPlayerResponse;
import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;
import pl.elsatec.newradio.utils.MyPref;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class ExternalPlayerController implements IExternalPlayer {

    private static final String TAG = Debug.getClassTag(ExternalPlayerController.class);
    /**
     * These values double as indexes into mAllExternalPlayer, so they must follow the array order
     * in generateAllExternalPlayers.
     */
    public static final int PLAYER_TYPE_NONE = 0;
    public static final int PLAYER_TYPE_SPOTIFY = 1;
    public static final int PLAYER_TYPE_DEEZER = 2;

    private static ExternalPlayerController mInstance;
    private StandardExternalPlayer mExternalPlayer;
    private final Activity mActivity;
    private IExternalPlayerResponse mExternalPlayerResponse;
    private StandardExternalPlayer[] mAllExternalPlayer;

    private ExternalPlayerController(Activity activity) {
        mActivity = activity;
        // The activity receives results only if it implements IExternalPlayerResponse; otherwise
        // the callback stays null until setExternalPlayerResponse is called.
        if (mActivity instanceof IExternalPlayerResponse) {
            mExternalPlayerResponse = (IExternalPlayerResponse) mActivity;
        }
        mAllExternalPlayer = generateAllExternalPlayers();
        // Pre-selects the none player so that getExternalPlayerType inside setExternalPlayer has a
        // player to ask.
        mExternalPlayer = mAllExternalPlayer[PLAYER_TYPE_NONE];
        setExternalPlayer(MyPref.getInstance().getLastUsedExternalPlayer());
        // Each player's loadData sets up what checkIfUserLogIn and the requests use, so the
        // players cannot be queried before this.
        loadStoredExternalPlayerData();
    }

    private void loadStoredExternalPlayerData() {
        // Loads every player, not only the selected one.
        for (StandardExternalPlayer externalPlayer : mAllExternalPlayer) {
            externalPlayer.loadData();
        }
    }

    private StandardExternalPlayer[] generateAllExternalPlayers() {
        return new StandardExternalPlayer[]{
                new NoneExternalPlayer(mActivity),
                new SpotifyExternalPlayer(mActivity),
                new DeezerExternalPlayer(mActivity),

        };
    }

    public static ExternalPlayerController initialize(Activity activity) {
        // Later calls return the first instance and ignore the activity they pass.
        if (mInstance == null) {
            mInstance = new ExternalPlayerController(activity);
        }
        return mInstance;
    }

    public static ExternalPlayerController getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("not initialized ExternalPlayerController");
        }
        return mInstance;
    }


    public String getExternalPlayerName() {
        return mExternalPlayer.getExternalPlayerName();
    }

    public void setExternalPlayer(int externalPlayerType) {

        // Selecting the current type again does nothing; in particular, a stored type of 0 leaves
        // the none player without a callback and writes nothing to MyPref.
        if ((externalPlayerType != getExternalPlayerType()) || mExternalPlayer == null) {
            // Out-of-range types fall back to none: with three players, both 5 and -1 select index
            // 0.
            if (externalPlayerType >= mAllExternalPlayer.length || externalPlayerType < 0) {
                externalPlayerType = PLAYER_TYPE_NONE;
            }
            this.mExternalPlayer = mAllExternalPlayer[externalPlayerType];
            this.mExternalPlayer.setExternalPlayerResponse(mExternalPlayerResponse);
            MyPref.getInstance().setLastUsedExternalPlayer(externalPlayerType);
        }
    }

    public void setExternalPlayerResponse(IExternalPlayerResponse externalPlayerResponse) {
        this.mExternalPlayerResponse = externalPlayerResponse;
        mExternalPlayer.setExternalPlayerResponse(mExternalPlayerResponse);
    }

    public int getExternalPlayerType() {
        return mExternalPlayer.getExternalPlayerType();
    }

    @Override
    public void requestCreatePlayList(String name) {
        if (mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.requestCreatePlayList(name);
        }
    }

    @Override
    public void requestListOfPlayList() {
        if (mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.requestListOfPlayList();
        }
    }

    @Override
    public void requestOpenPlayList(int index) {
        if (mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.requestOpenPlayList(index);
        }
    }

    @Override
    public void requestTrack(String artist, String album, String trackName) {
        if (mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.requestTrack(artist, album, trackName);
        }
    }

    @Override
    public void requestAddToPlayList(String trackId, int listIndex) {
        if (mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.requestAddToPlayList(trackId, listIndex);
        }
    }


    @Override
    public List<ExternalPlaylist> getListOfPlayList() {
        // Without a logged-in user an empty list is returned instead of the player's cache.
        if (mExternalPlayer.checkIfUserLogIn()) {
            return mExternalPlayer.getListOfPlayList();
        }
        return new ArrayList<>();
    }

    @Override
    public void logout() {
        if (mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.logout();
        }
    }

    @Override
    public boolean checkIfUserLogIn() {
        return mExternalPlayer.checkIfUserLogIn();
    }

    @Override
    public void login() {
        if (!mExternalPlayer.checkIfUserLogIn()) {
            mExternalPlayer.login();
        }
    }

    public static void removeInstance() {
        mInstance = null;
    }

    public int getExternalPlayerImageResources() {
        return mExternalPlayer.getExternalPlayerImageResources();
    }

    /**
     * Returns the selected player itself, so calls made through it bypass the login checks above.
     */
    public IExternalPlayer getExternalPlayer() {
        return mExternalPlayer;
    }
}
