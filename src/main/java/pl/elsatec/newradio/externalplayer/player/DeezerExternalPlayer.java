/*
 * Connects the app to a remote music service through its SDK. loadData creates the connection and
 * the session store, and every other method relies on them, so it must run first. Login opens the
 * SDK's authorization dialog and saves the session when it completes; checkIfUserLogIn restores
 * that session. Playlist and track requests run asynchronously, cache SDK playlists in the shared
 * DezzerUserModel singleton and convert them with DeezerGenerator. Each result or error goes to
 * mExternalPlayerResponse, tagged with its request kind, and two listener bases send network and
 * parse failures to that same callback.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.app.Activity;
import android.os.Bundle;

import com.garlemex.sdk.model.Playlist;
import com.garlemex.sdk.model.Track;
import com.garlemex.sdk.network.connect.DeezerConnect;
import com.garlemex.sdk.network.connect.SessionStore;
import com.garlemex.sdk.network.connect.event.DialogListener;
import com.garlemex.sdk.network.request.DeezerRequestFactory;
import com.garlemex.sdk.network.request.event.JsonRequestListener;
import com.garlemex.sdk.network.request.event.RequestListener;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;
import pl.elsatec.newradio.externalplayer.player.usermodel.DezzerUserModel;
import pl.elsatec.newradio.externalplayer.server.generator.DeezerGenerator;
import pl.elsatec.newradio.externalplayer.utils.CommandsRefactor;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class DeezerExternalPlayer extends StandardExternalPlayer implements DialogListener {

    private static final String TAG = Debug.getClassTag(DeezerExternalPlayer.class);
    /**
     * Index of the search result taken as the match, which is the first result.
     */
    private static final int BEST_CHOICE = 0;

    private DeezerConnect mDeezerConnect;
    private SessionStore mSessionStore;

    /**
     * Permission scopes requested at authorization.
     */
    private static final String[] LOGIN_PERMISSION = {"basic_access", "manage_library"};

    protected DeezerExternalPlayer(Activity activity) {
        super(activity);
    }

    @Override
    public int getExternalPlayerType() {
        return ExternalPlayerController.PLAYER_TYPE_DEEZER;
    }

    @Override
    public String getExternalPlayerName() {
        return mActivity.getString(R.string.external_player_name_deezer);
    }

    @Override
    public int getExternalPlayerImageResources() {
        return R.drawable.ic_deezerconnect;
    }

    @Override
    public void loadData() {
        mDeezerConnect = new DeezerConnect(mActivity, mActivity.getString(R.string.dezzer_client_id));
        mSessionStore = new SessionStore();
    }

    @Override
    public void login() {
        if (!checkIfUserLogIn()) {
            // Passing this as the listener makes the outcome arrive in onComplete, onCancel or
            // onException below.
            mDeezerConnect.authorize(mActivity, LOGIN_PERMISSION, this);
        } else {
            // If the user is already logged in, no dialog opens and the caller gets an error
            // instead.
            mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_LOGIN, ExternalPlayerRapportData.ERROR_KEY_USER_LOGGED_ALREADY);
        }
    }

    @Override
    public void logout() {
        if(checkIfUserLogIn()){
            // Ends the SDK session and clears the stored one, so checkIfUserLogIn no longer
            // restores it; success is reported with a null payload.
            mDeezerConnect.logout(mActivity);
            mSessionStore.clear(mActivity);
            mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_LOGOUT, null);
        }
        else{
            mExternalPlayerResponse.onExternalPlayerResponseError(1, ExternalPlayerRapportData.ERROR_KEY_USER_NOT_LOGIN);
        }
    }

    @Override
    public void requestCreatePlayList(String name) {
        mDeezerConnect.requestAsync(DeezerRequestFactory.requestCurrentUserCreatePlaylist(name), new SimpleRequestListener(ExternalPlayerRapportData.REQUEST_CREATE_PLAYLIST) {
            @Override
            public void onComplete(String requestResponse, Object requestIdentifier) {
                try {
                    // The create response carries only the new playlist's id. The full playlist is
                    // then fetched with isUserWasAddingPlayList true, so it is appended to the
                    // model and reported as REQUEST_CREATE_PLAYLIST.
                    long id = new JSONObject(requestResponse).getLong("id");
                    requestPlayList(id, true);

                } catch (JSONException e) {
                    // If the response has no numeric "id" field it ends here, and no follow-up
                    // fetch is made.
                    mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_CREATE_PLAYLIST, ExternalPlayerRapportData.ERROR_KEY_JSON_EXCEPTION);
                }

            }
        });
    }

    @Override
    public void requestListOfPlayList() {

        mDeezerConnect.requestAsync(DeezerRequestFactory.requestCurrentUserPlaylists(),
                new SimpleJsonRequestListener(ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST) {
                    @Override
                    public void onResult(Object result, Object requestId) {

                        // Replaces the cached list, then fetches every playlist again one by one.
                        // Each fetch reports REQUEST_LIST_OF_PLAYLIST separately, so a user with
                        // three playlists gets three responses, in whatever order they arrive.
                        List<Playlist> userPlaylist = (List<Playlist>) result;
                        DezzerUserModel.getInstance().setUserPlaylist(userPlaylist);

                        updatePlaylist();
                        // This missing-playlist error is sent once the fetches have been started,
                        // whatever their results turn out to be.
                        if (!checkIfNorreLorOnList(userPlaylist)) {
                            mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST, ExternalPlayerRapportData.ERROR_KEY_NO_NORRELOR_ON_LIST);
                        }
                    }

                    private void updatePlaylist() {
                        for (Playlist playlist : DezzerUserModel.getInstance().getListOfPlayList()) {
                            requestPlayList(playlist.getId(), false);
                        }
                    }
                });
    }

    /**
     * Exact, case-sensitive match against the fixed title after trimming surrounding whitespace;
     * an empty list gives false.
     */
    private boolean checkIfNorreLorOnList(List<Playlist> userPlaylist) {
        for (Playlist lis : userPlaylist) {
            if (lis.getTitle().trim().equals("Norrelor")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by playlist creation and list refresh. The flag decides whether the model appends the
     * playlist or updates its existing entry, and under which request kind the result is reported.
     * Errors are reported as REQUEST_OPEN_PLAYLIST in both cases.
     */
    private void requestPlayList(long playListId, final boolean isUserWasAddingPlayList) {
        mDeezerConnect.requestAsync(DeezerRequestFactory.requestPlaylist(playListId), new SimpleJsonRequestListener(ExternalPlayerRapportData.REQUEST_OPEN_PLAYLIST) {
            @Override
            public void onResult(Object result, Object requestId) {
                ExternalPlaylist userPlayList = DeezerGenerator.createExternalPlayList((Playlist) result);
                if (isUserWasAddingPlayList) {
                    DezzerUserModel.getInstance().addPlayList((Playlist) result);
                    mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_CREATE_PLAYLIST, userPlayList);

                } else {
                    DezzerUserModel.getInstance().updatePlayList((Playlist) result);
                    mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST, userPlayList);

                }
            }
        });
    }


    @Override
    public void requestOpenPlayList(int index)
    {
        // Served from the cache without a network call; an index with no cached playlist produces
        // no response at all.
        Playlist playList = DezzerUserModel.getInstance().getPlayList(index);
        if (playList != null) {
            mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_OPEN_PLAYLIST,
                    DeezerGenerator.createExternalPlayList(playList));
        }
    }

    @Override
    public void requestTrack(String artist, String album, String trackName) {

        // The search query is built from the track name and the artist only.
        final String query = CommandsRefactor.connectAndRemoveSpecialSymbols(trackName, artist);
        mDeezerConnect.requestAsync(DeezerRequestFactory.requestSearchTracks(query),
                new SimpleJsonRequestListener(ExternalPlayerRapportData.REQUEST_FIND_TRACK) {

                    @Override
                    public void onResult(Object result, Object requestId) {
                        List<Track> findedTrack = (List<Track>) result;
                        // Only the first result is returned; an empty result list is reported as
                        // not found.
                        if (findedTrack.size() > 0) {
                            DezzerUserModel.getInstance().clearPlayList();
                            mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_FIND_TRACK,
                                    DeezerGenerator.createExternalTrack(findedTrack.get(BEST_CHOICE)));
                        } else {
                            mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_FIND_TRACK, ExternalPlayerRapportData.ERROR_KEY_TRACK_NOT_FINDED);
                        }
                    }

                    // Overrides the generic handler so that search failures reach the caller as
                    // not found rather than with the exception text.
                    @Override
                    public void onException(Exception exception, Object requestId) {
                        exception.printStackTrace();
                        mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_FIND_TRACK, ExternalPlayerRapportData.ERROR_KEY_TRACK_NOT_FINDED);
                    }
                }
        );
    }

    @Override
    public void requestAddToPlayList(String trackId, final int listIndex) {
        // When no cached playlist sits at listIndex, the method neither sends a request nor
        // reports anything.
        Playlist playList = DezzerUserModel.getInstance().getPlayList(listIndex);
        if (playList != null) {
            List<Long> trackIds = new ArrayList<>();
            // trackId must be a decimal number; otherwise Long.valueOf throws
            // NumberFormatException before any request is sent.
            trackIds.add(Long.valueOf(trackId));
            mDeezerConnect.requestAsync(DeezerRequestFactory.requestPlaylistAddTracks(playList.getId(), trackIds), new SimpleRequestListener(ExternalPlayerRapportData.REQUEST_ADD_TRACK) {
                @Override
                public void onComplete(String requestResponse, Object requestId) {
                    // The response body is read as a boolean: only "true", in any letter case,
                    // counts as success, and any other body sends no response.
                    boolean success = Boolean.parseBoolean(requestResponse);
                    if (success) {

                        // Re-reads the cached playlist at listIndex when the response arrives,
                        // then logs an analytics event before notifying the caller.
                        Playlist playList = DezzerUserModel.getInstance().getPlayList(listIndex);
                        ExternalPlaylist externalPlaylist = DeezerGenerator.createExternalPlayList(playList);
                        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_add_to_deezer, mActivity));
                        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_ADD_TRACK, externalPlaylist);

                    }
                }
            });

        }
    }

    @Override
    public List<ExternalPlaylist> getListOfPlayList() {
        // Converts the cached playlists, so it reflects only what the last list or create requests
        // stored.
        return DeezerGenerator.createExternalListOfPlayList(DezzerUserModel.getInstance().getListOfPlayList());
    }

    @Override
    public boolean checkIfUserLogIn() {
        // Restoring the stored session into the connection is the login test, so loadData must
        // have run first; otherwise mSessionStore is null.
        return mSessionStore.restore(mDeezerConnect, mActivity);
    }

    @Override
    public void onComplete(Bundle bundle) {
        // Saves the session that authorization just granted, so later checkIfUserLogIn calls can
        // restore it.
        SessionStore sessionStore = new SessionStore();
        sessionStore.save(mDeezerConnect, mActivity);
        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_LOGIN, DeezerGenerator.createExternalUser());

    }

    @Override
    public void onCancel() {
        //not used
    }

    @Override
    public void onException(Exception e) {
        //not used
    }


    /**
     * Base for JSON requests. It carries the request kind so unparsed results and exceptions are
     * reported under it, and subclasses supply onResult.
     */
    abstract class SimpleJsonRequestListener extends JsonRequestListener {

        private final int mErrorCode;

        public SimpleJsonRequestListener(int errorCode) {
            this.mErrorCode = errorCode;
        }

        @Override
        public void onUnparsedResult(String requestResponse, Object requestId) {
            mExternalPlayerResponse.onExternalPlayerResponseError(mErrorCode, ExternalPlayerRapportData.ERROR_KEY_UNPARSED_RESULT);
        }

        @Override
        public void onException(Exception exception, Object requestId) {
            mExternalPlayerResponse.onExternalPlayerResponseError(mErrorCode, "request exception " + exception.getMessage());
        }

    }

    /**
     * Base for raw requests. Exceptions are reported under the given request kind with a fixed
     * error key, and subclasses supply onComplete.
     */
    abstract class SimpleRequestListener implements RequestListener {
        private final int mErrorCode;

        public SimpleRequestListener(int errorCode) {

            this.mErrorCode = errorCode;
        }


        @Override
        public void onException(Exception exception, Object requestId) {
            mExternalPlayerResponse.onExternalPlayerResponseError(mErrorCode, ExternalPlayerRapportData.ERROR_KEY_REQUEST_EXCEPTION);

        }
    }

}
