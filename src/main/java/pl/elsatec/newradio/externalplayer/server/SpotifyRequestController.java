/*
 * Sends Spotify Web API calls through Volley and hands the parsed replies to one ResponseListener.
 * initialize must run before getInstance. The user id and access token are read from
 * SpotifyUserModel when each request is built and sent. Each public request method builds a
 * command string with SpotifyCommands and wraps it in a GET or POST StringRequest, or in a
 * JsonObjectRequest for playlist creation. Success callbacks parse the body into a response object
 * and call the matching listener method. Errors are only logged, so the listener never hears about
 * a failed request.
 */
package pl.elsatec.newradio.externalplayer.server;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pl.elsatec.newradio.externalplayer.player.usermodel.SpotifyUserModel;
import pl.elsatec.newradio.externalplayer.server.commands.SpotifyCommands;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyListOfPlaylistData;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyPlayList;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyServerData;
import pl.elsatec.newradio.externalplayer.server.response.spotify.SpotifyUserData;
import pl.zalbeno.musicplayer.diagnostic.Debug;
import pl.zalbeno.musicplayer.diagnostic.Log;

public class SpotifyRequestController extends ServerRequestController {

  private static final String TAG = Debug.getClassTag(SpotifyRequestController.class);

  /**
   * Implemented by an activity that can show the Spotify login screen; requestLogin uses it.
   */
  public interface ShowLoginSpootifyListener {
    public void showLoginSpootify();
  }

  /**
   * Receives parsed replies; each request method calls exactly one of these on success.
   */
  public interface ResponseListener {
    public void onResponseUserData(SpotifyUserData serverResponse);

    public void onResponseUserListsPlaylistData(SpotifyListOfPlaylistData serverResponse);

    public void onResponseUserPlayListData(SpotifyPlayList serverResponse);

    public void onResponseUserAddedPlayList(SpotifyPlayList serverResponse);

    public void onResponseUserOpenPlayList(SpotifyPlayList serverResponse);

    public void onResponseUserAddedTrackToPlayList(SpotifyServerData serverResponse);
  }

  private static SpotifyRequestController mInstance;
  private final ResponseListener mResponseListener;

  /**
   * Each call replaces any earlier instance, and its listener, with a new one.
   */
  public static void initialize(final Context context, final ResponseListener responseListener) {
    mInstance = new SpotifyRequestController(context, responseListener);
  }

  /**
   * Fails with RuntimeException until initialize has been called.
   */
  public static SpotifyRequestController getInstance() {
    if (mInstance == null) {
      throw new RuntimeException("Spottify not initialize");
    }
    return mInstance;
  }

  protected SpotifyRequestController(Context context, final ResponseListener responseListener) {
    super(context);
    mResponseListener = responseListener;
  }

  public void requestUserListOfPlaylist() {
    final Response.Listener<String> responseListener = new Response.Listener<String>() {
      @Override
      public void onResponse(final String response) {
        Log.d(TAG + "requestUserListOfPlaylist", response);
        mResponseListener.onResponseUserListsPlaylistData(new SpotifyListOfPlaylistData(response));
      }
    };

    // Requires user data in SpotifyUserModel, normally stored after requestUserData succeeds;
    // without it this throws NullPointerException.
    final String idUser = SpotifyUserModel.getInstance().getSpotifyUserData().getId();
    final String command = SpotifyCommands.getRequestUserListOfPlayList(idUser);
    addSpecifyGetRequest(command, responseListener);
  }

  public void requestUserData() {
    final Listener<String> responseListener = new Response.Listener<String>() {
      @Override
      public void onResponse(final String response) {
        Log.d(TAG, "onResponseUserData" + response);
        mResponseListener.onResponseUserData(new SpotifyUserData(response));
      }
    };

    final String command = SpotifyCommands.getRequestUserInformation();
    addSpecifyGetRequest(command, responseListener);
  }

  public void requestPlayListData(final SpotifyPlayList spotifyPlayList) {
    final Listener<String> responseListener = new Response.Listener<String>() {
      @Override
      public void onResponse(final String response) {
        Log.d(TAG, response);
        mResponseListener.onResponseUserPlayListData(new SpotifyPlayList(response));
      }
    };

    final String command = SpotifyCommands.getRequestPlayListData(spotifyPlayList);
    addSpecifyGetRequest(command, responseListener);
  }

  /**
   * Wysyla zadanie okreslonego typu do serwera.
   * 
   * @param specifiedMethodType
   *          Typ zadania.
   * @param command
   *          Komenda
   */
  private void addSpecifyMethodRequest(final int specifiedMethodType, final String command,
      final Response.Listener<String> responseListener) {
    // Volley asks for the headers through getHeaders when it sends the request, so the token used
    // is the one stored at that moment. Failures are only logged and the response listener is not
    // called.
    final StringRequest request = new StringRequest(specifiedMethodType, command, responseListener,
        new ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            Log.e(TAG, error.toString());
          }
        }) {

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return createHeader();
      }
    };

    addRequest(request);
  }

  private void addSpecifyPostRequest(final String command,
      final Response.Listener<String> responseListener) {
    addSpecifyMethodRequest(Method.POST, command, responseListener);
  }

  private void addSpecifyGetRequest(final String command,
      final Response.Listener<String> responseListener) {
    addSpecifyMethodRequest(Method.GET, command, responseListener);
  }

  /**
   * Returns a new mutable map each call; without authorization data it is empty, so the request
   * goes out with no Authorization header. A token "abc" gives "Bearer abc".
   */
  private Map<String, String> createHeader() {
    final HashMap<String, String> headers = new HashMap<String, String>();

    if (SpotifyUserModel.getInstance().getAuthorizationData() != null) {
      headers.put("Accept", "application/json");
      headers.put("Authorization", "Bearer "
          + SpotifyUserModel.getInstance().getAuthorizationData().getAccessToken());
    }
    return headers;
  }

  public void requestJSON(final int method, final String command, final JSONObject props,
      final Response.Listener<JSONObject> listener) {

    final JsonObjectRequest request = new JsonObjectRequest(method, command, props, listener,
        new ErrorListener() {
          @Override
          public void onErrorResponse(final VolleyError error) {
            Log.e(TAG, error.toString());
          }
        }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        // Content-Type is added to the map even when createHeader returned it empty, because that
        // map is a new HashMap the request can change.
        final Map<String, String> header = createHeader();
        header.put("Content-Type", "application/json");
        return header;
      }
    };

    addRequest(request);
  }

  /**
   * Posts to the same URL that lists the user's playlists, with body {"name": playListName,
   * "public": false}. If building the JSON fails, the stack trace is printed and no request is
   * sent.
   */
  public void requestUserCreatePlayList(final String playListName) {
    try {
      final String idUser = SpotifyUserModel.getInstance().getSpotifyUserData().getId();
      final String command = SpotifyCommands.getRequestUserListOfPlayList(idUser);
      final JSONObject props = createNewPlayListJson(playListName);

      requestJSON(Method.POST, command, props, new Listener<JSONObject>() {
        @Override
        public void onResponse(final JSONObject response) {
          Log.d(TAG, response.toString());
          mResponseListener.onResponseUserAddedPlayList(new SpotifyPlayList(response));
        }
      });
    } catch (final JSONException e) {
      e.printStackTrace();
    }

  }

  private JSONObject createNewPlayListJson(final String playListName) throws JSONException {
    final JSONObject playList;

    playList = new JSONObject();
    playList.put("name", playListName);
    playList.put("public", false);

    return playList;
  }

  /**
   * Needs user data set, since getUserId throws NullPointerException without it.
   */
  public void requestUserOpenPlayList(final SpotifyPlayList spotifyPlayList) {
    final String idUser = SpotifyUserModel.getInstance().getUserId();
    final String command = SpotifyCommands.getRequestOnPlayList(idUser, spotifyPlayList);

    addSpecifyGetRequest(command, new Listener<String>() {
      @Override
      public void onResponse(final String response) {
        Log.d(TAG, response);
        mResponseListener.onResponseUserOpenPlayList(new SpotifyPlayList(response));
      }
    });
  }

  /**
   * The caller's own listener gets the raw response string; mResponseListener is not involved.
   */
  public void requestUserFindTrack(final String artist, final String trackTitle,
      final Response.Listener<String> listener) {
    final String command = SpotifyCommands.getRequestFindTrack(artist, trackTitle);
    addSpecifyGetRequest(command, listener);
  }

  public void requestUserAddTrackToPlayList(final String idTrack, final String idOfPlayList) {
    final String idUser = SpotifyUserModel.getInstance().getUserId();
    final String command = SpotifyCommands.getRequestAddTrackToPlayList(idUser, idTrack,
        idOfPlayList);

    // POST with no body; the command carries the track and playlist ids, and the reply is wrapped
    // in SpotifyServerData.
    addSpecifyPostRequest(command, new Listener<String>() {
      @Override
      public void onResponse(final String response) {
        mResponseListener.onResponseUserAddedTrackToPlayList(new SpotifyServerData(response));
      }
    });
  }

  /**
   * Does nothing unless the activity implements ShowLoginSpootifyListener.
   */
  public void requestLogin(Activity activity) {
    if (activity instanceof ShowLoginSpootifyListener) {
      ShowLoginSpootifyListener showLoginSpootifyListener = ((ShowLoginSpootifyListener) activity);
      showLoginSpootifyListener.showLoginSpootify();
    }
  }
}
