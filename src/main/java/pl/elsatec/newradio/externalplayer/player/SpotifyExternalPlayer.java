/*
 * Spotify implementation of the external player. It turns the app's requests into calls on the
 * SpotifyRequestController singleton and turns that controller's callbacks into results or errors
 * on mExternalPlayerResponse. The token, the user data and the playlists are kept in the
 * SpotifyUserModel singleton rather than in this object. loadData must run first: it registers
 * this object as the controller's listener, creates the memory provider, and restores any saved
 * authorization. Restoring or newly setting authorization data leads to a user-data request, whose
 * answer reports the login.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.app.Activity;

import com.android.volley.Response;
import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import java.util.List;

import org.json.JSONObject;

import pl.elsatec.newradio.externalplayer.commonelement.ExternalPlaylist;
import pl.elsatec.newradio.externalplayer.player.usermodel.SpotifyUserModel;
import pl.elsatec.newradio.externalplayer.server.SpotifyRequestController;
import pl.elsatec.newradio.externalplayer.server.generator.SpotiffyGenerator;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyListOfPlaylistData;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyListOfTrack;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyPlayList;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyServerData;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyUserData;
import pl.elsatec.newradio.externalplayer.utils.errorprocess.ExternalPlayerRapportData;
import pl.zalbeno.musicplayer.diagnostic.Debug;

public class SpotifyExternalPlayer extends StandardExternalPlayer implements SpotifyRequestController.ResponseListener {

    /**
     * Index of the search result that requestTrack reports, which is the first one.
     */
    private static final int THE_BEST_CHOICE = 0;
    private static final String TAG = Debug.getClassTag(SpotifyExternalPlayer.class);


    /**
     * Created in loadData. logout and setAuthorizationData both use it, so they depend on loadData
     * having run first.
     */
    private SpotifyMemoryProvider mSpotifyMemoryProvider;

    protected SpotifyExternalPlayer(Activity activity) {
        super(activity);
    }

    private void loadAuthorizationDataFromMemory() {
        SpotifyAuthorizationData spotifyAuthorizationData = SpotifyAuthorizationData.loadFromMemory(mSpotifyMemoryProvider);
        if (spotifyAuthorizationData != null) {
            setAuthorizationData(spotifyAuthorizationData);
        }
    }

    @Override
    public int getExternalPlayerType() {
        return ExternalPlayerController.PLAYER_TYPE_SPOTIFY;
    }

    @Override
    public String getExternalPlayerName() {
        return this.mActivity.getString(R.string.external_player_name_spotify);
    }

    @Override
    public boolean checkIfUserLogIn() {
        return SpotifyUserModel.getInstance().isLoggedIn();
    }

    @Override
    public void login() {
        // Only starts the controller's login flow; the authorization code comes back through
        // SpotifyAuthorization.beginUserAuthorization.
        SpotifyRequestController.getInstance().requestLogin(mActivity);
    }

    @Override
    public void logout() {
        // The model is cleared and the listener told first. Erasing the stored token and time
        // afterwards stops the next loadData from restoring this session.
        SpotifyUserModel.getInstance().logoutUser();
        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_LOGOUT, null);
        mSpotifyMemoryProvider.clean();
    }

    @Override
    public void requestCreatePlayList(String name) {
        SpotifyRequestController.getInstance().requestUserCreatePlayList(name);
    }

    @Override
    public void requestListOfPlayList() {
        SpotifyRequestController.getInstance().requestUserListOfPlaylist();
    }

    @Override
    public void requestOpenPlayList(int which) {
        // When the model gives null for this index, no request is sent and the listener gets no
        // response.
        SpotifyPlayList userPlayListIndex = SpotifyUserModel.getInstance().getUserPlayListIndex(which);
        if(userPlayListIndex!=null) {
            SpotifyRequestController.getInstance().requestUserOpenPlayList(userPlayListIndex);
        }
    }

    @Override
    public void requestTrack(String artist, String album, String track) {
       // Only artist and track are passed to the search; album is not used. The reply's "tracks"
       // object is parsed, and either the first match is reported or a track-not-found error is
       // sent. Parse failures are only printed, so the listener then hears nothing.
       SpotifyRequestController.getInstance().requestUserFindTrack(artist,track,new Response.Listener<String>() {
           public static final String KEY_TRACKS = "tracks";
           @Override
           public void onResponse(String response) {
               try {
                   JSONObject jsonObject = new JSONObject(response);

                   JSONObject tracks = jsonObject.getJSONObject(KEY_TRACKS);

                   SpotifyListOfTrack spotifyListOfTrack = new SpotifyListOfTrack(tracks);

                   if(spotifyListOfTrack.getList().size()>0){
                       mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_FIND_TRACK, SpotiffyGenerator.createExternalTrack(spotifyListOfTrack.getList().get(THE_BEST_CHOICE)));
                   }
                   else{
                       mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_FIND_TRACK,ExternalPlayerRapportData.ERROR_KEY_TRACK_NOT_FINDED);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }

           }
       });

    }

    @Override
    public void requestAddToPlayList(String trackId, int listIndex) {
        // The playlist id is looked up by index in the model, so the list has to be loaded first,
        // through requestListOfPlayList or by creating a playlist.
        String idOfPlayList = SpotifyUserModel.getInstance().getUserPlayListIndex(listIndex).getId();
        SpotifyRequestController.getInstance().requestUserAddTrackToPlayList(trackId,idOfPlayList);
    }

    @Override
    public List<ExternalPlaylist> getListOfPlayList() {
        return SpotiffyGenerator.createListOfExternalPlayList(SpotifyUserModel.getInstance().getUserPlayList());
    }

    @Override
    public void onResponseUserData(SpotifyUserData response) {
        // This is where both a fresh login and a restore from memory end: the user data is stored,
        // and the login is reported only if a listener has been set.
        SpotifyUserModel.getInstance().setSpotifyUserData(response);
        if(mExternalPlayerResponse!=null) {
            mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_LOGIN, SpotiffyGenerator.createExternalUser(response));
        }
    }

    @Override
    public void onResponseUserListsPlaylistData(SpotifyListOfPlaylistData response) {
       List<SpotifyPlayList> list =  response.getList();
        // An empty list clears the model and reports that no playlist was found; otherwise the
        // list is stored, its details are fetched, and the default playlist is looked for.
        if(list.size()==0){
           actionWhenUserHaventGotAnyPlaylist();
        }
        else{
            actionWhenUserHavePlaylist(list);
        }
    }

    private void actionWhenUserHavePlaylist(List<SpotifyPlayList> list) {
        SpotifyUserModel.getInstance().setAllPlaylist(list);
        updatePlayList();
        // Error 4 is also reported when no playlist's trimmed name exactly equals
        // NAME_OF_DEFAULT_PLAYLIST. Matching is case-sensitive.
        if(!checkIfSpotifyOnPlayList(list)){
            mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST,ExternalPlayerRapportData.ERROR_KEY_NO_NORRELOR_ON_LIST);
        }
    }

    /**
     * Sends one detail request per playlist. Each answer reaches onResponseUserPlayListData and is
     * reported on its own, so the listener receives REQUEST_LIST_OF_PLAYLIST once for each
     * playlist.
     */
    private void updatePlayList() {
        List<SpotifyPlayList> listOfPlayLists = SpotifyUserModel.getInstance().getUserPlayList();
        for(SpotifyPlayList playList:listOfPlayLists){
            SpotifyRequestController.getInstance().requestPlayListData(playList);
        }
    }

    private boolean checkIfSpotifyOnPlayList(List<SpotifyPlayList> list) {
        for(SpotifyPlayList playList :list){
           // Because of trim, a name with spaces before or after NAME_OF_DEFAULT_PLAYLIST still
           // matches.
           if(playList.getName().trim().equals(NAME_OF_DEFAULT_PLAYLIST)){
                return true;
           }
        }
        return false;
    }

    private void actionWhenUserHaventGotAnyPlaylist() {
        // Clearing drops playlists left in the model from an earlier response, so index lookups
        // can't return them.
        SpotifyUserModel.getInstance().clearPlayList();
        mExternalPlayerResponse.onExternalPlayerResponseError(ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST,ExternalPlayerRapportData.ERROR_KEY_PLAYLIST_NOT_FINDED);
    }

    @Override
    public void onResponseUserPlayListData(SpotifyPlayList spotifyPlayList) {
        // Replaces the model's entry for this playlist with the detailed version from the server.
        SpotifyUserModel.getInstance().updatePlayList(spotifyPlayList);
        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_LIST_OF_PLAYLIST,SpotiffyGenerator.createExternalPlayList(spotifyPlayList));
    }

    @Override
    public void onResponseUserAddedPlayList(SpotifyPlayList spotifyPlayList) {
        SpotifyUserModel.getInstance().addSpotifyPlayList(spotifyPlayList);
        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_CREATE_PLAYLIST,SpotiffyGenerator.createExternalPlayList(spotifyPlayList));
    }

    @Override
    public void onResponseUserOpenPlayList(SpotifyPlayList spotifyPlayList) {
        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_OPEN_PLAYLIST,SpotiffyGenerator.createExternalPlayList(spotifyPlayList));
    }

    @Override
    public void onResponseUserAddedTrackToPlayList(SpotifyServerData spotifyServerData) {
        // The analytics event is sent before the listener is called, and the listener receives an
        // empty ExternalPlaylist rather than the changed playlist.
        ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_add_to_spotify ,mActivity));
        mExternalPlayerResponse.onExternalPlayerResponse(ExternalPlayerRapportData.REQUEST_ADD_TRACK,new ExternalPlaylist());
    }

    /**
     * Runs on the LoginWorker thread after a fresh login, or inside loadData on a restore. A null
     * argument is ignored. The data goes into the model before requestUserData is sent, and it is
     * saved to memory after that.
     */
    public void setAuthorizationData(SpotifyAuthorizationData spotifyAuthorizationData) {
        if(spotifyAuthorizationData!=null) {
            SpotifyUserModel.getInstance().setAuthorizationData(spotifyAuthorizationData);
            SpotifyRequestController.getInstance().requestUserData();
            spotifyAuthorizationData.saveToMemory(mSpotifyMemoryProvider);
        }
    }

    @Override
    public int getExternalPlayerImageResources() {
        return R.drawable.ic_spotifyconnect;
    }

    @Override
    public void loadData() {
        // Registering this object as the listener has to come before
        // loadAuthorizationDataFromMemory, which may send requestUserData at once.
        SpotifyRequestController.initialize(mActivity,this);
        mSpotifyMemoryProvider = new SpotifyMemoryProvider(mActivity);
        loadAuthorizationDataFromMemory();
    }


}
