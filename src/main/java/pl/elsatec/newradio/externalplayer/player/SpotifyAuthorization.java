/*
 * Handles the code step of a Spotify login. A redirect URL is cut after "code=", the Spotify
 * player is selected in ExternalPlayerController, and a background thread posts the code to the
 * token endpoint that SpotifyCommands names. That POST carries a Basic Authorization header built
 * from the client id and client secret string resources. The JSON reply is wrapped with the
 * current time in SpotifyAuthorizationData and handed to the controller's current player. The
 * class is used through one lazily created shared instance, and SpotifyMemory is the storage
 * contract that the authorization data is saved to and loaded from.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import com.norrelor.android.norrelor.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

import pl.elsatec.newradio.externalplayer.server.commands.SpotifyCommands;

public class SpotifyAuthorization {

    private static final String TAG = "SpotiffyLoginActivity";
    private static final String CODE = "code=";
    private static final String AUTO = "%s:%s";
    private static final String BASIC = "Basic ";
    /**
     * The shared instance, created on the first getInastance call and kept for the life of the
     * process.
     */
    private static SpotifyAuthorization inastance;
    /**
     * Holds the most recently started worker; each loginUser call replaces it with a new thread
     * and leaves any earlier thread running.
     */
    private LoginWorker mLoginWorker;


    public static SpotifyAuthorization getInastance() {
        if (inastance == null) {
            inastance = new SpotifyAuthorization();
        }
        return inastance;
    }


    public void beginUserAuthorization(String url, Activity activity) {
        int i = url.indexOf(CODE);
        // A URL without the marker is ignored, so the player type is not changed and no worker
        // starts.
        if (i != -1) {
            String code = url.substring(i + CODE.length());
            // The worker later casts the controller's current player to SpotifyExternalPlayer, so
            // the Spotify type is selected before the worker starts.
            ExternalPlayerController.initialize(activity).setExternalPlayer(ExternalPlayerController.PLAYER_TYPE_SPOTIFY);
            loginUser(code, activity);
        }
    }

    /**
     * Returns at once; the token arrives later on the worker thread and is delivered through
     * SpotifyExternalPlayer.setAuthorizationData.
     */
    public void loginUser(String code, Context context) {
        this.mLoginWorker = new LoginWorker(code, context);
        this.mLoginWorker.start();
    }

    /**
     * Builds one header whose value is "Basic " followed by Base64 of "clientId:clientSecret". If
     * encoding fails, the array is empty, so callers add no Authorization header.
     */
    public static Header[] createAuthorizationTokenHeader(String clientId, String clientSecret) {
        Header[] headers;
        try {
            String credentials = encodeTo64(String.format(AUTO, clientId, clientSecret));
            headers = new Header[]{new BasicHeader("Authorization", BASIC + credentials)};
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            headers = new Header[0];
        }
        return headers;
    }

    private static String encodeTo64(String credentials) throws UnsupportedEncodingException {
        // NO_WRAP keeps the Base64 text on one line, so the header value contains no line breaks;
        // getBytes uses the platform default charset.
        return Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    class LoginWorker extends Thread {

        private final String mCode;
        private final String mSecretCode;
        private final String mSpotifyUser;
        private final String mClientId;

        /**
         * The three resource strings are read here on the calling thread, so the Context is not
         * used again once run starts.
         */
        public LoginWorker(String code, Context context) {
            this.mCode = code;
            this.mSecretCode = context.getString(R.string.spotify_client_s_id);
            this.mSpotifyUser = context.getString(R.string.spotify_uri);
            this.mClientId = context.getString(R.string.spotify_client_id);
        }

        @Override
        public void run() {

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = createHttPost();

            // Any failure here is caught and only printed, and the login then ends with no
            // callback: a network error, a body that isn't JSON, or a current player that isn't
            // SpotifyExternalPlayer (a ClassCastException).
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                JSONObject responseString = interpretResponse(httpEntity);
                // The timestamp is taken after the reply is read, and SpotifyAuthorizationData
                // measures expiry from this moment.
                SpotifyAuthorizationData spotifyAuthorizationData = new SpotifyAuthorizationData(responseString, Calendar.getInstance());
                SpotifyExternalPlayer spotifyExternalPlayer = (SpotifyExternalPlayer) ExternalPlayerController.getInstance().getExternalPlayer();
                spotifyExternalPlayer.setAuthorizationData(spotifyAuthorizationData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Reads the whole body line by line as ISO-8859-1, adding a newline after each line, then
         * parses it as one JSON object; the stream is closed in the finally block even when
         * reading throws.
         */
        private JSONObject interpretResponse(HttpEntity httpEntity) throws Exception {
            InputStream is = httpEntity.getContent();
            StringBuilder sb = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "iso-8859-1"), 8);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
            } finally {
                is.close();
            }
            return new JSONObject(sb.toString());
        }

        private HttpPost createHttPost() {

            String requestGetToken = SpotifyCommands.getRequestGetToken();
            HttpPost httpPost = new HttpPost(requestGetToken);
            try {
                // The body is built from the redirect URI resource and the code. If building it
                // throws UnsupportedEncodingException, the error is printed and the POST is still
                // sent without a body.
                httpPost.setEntity(SpotifyCommands.createRequestGetToken(mSpotifyUser, mCode));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Header[] generatorSpotifyHeaders = createAuthorizationTokenHeader(mClientId, mSecretCode);
            for (Header header : generatorSpotifyHeaders) {
                httpPost.addHeader(header);
            }
            return httpPost;
        }
    }

    /**
     * Storage contract used by SpotifyAuthorizationData. loadFromMemory treats a null result from
     * loadData or loadCalendar as "nothing saved".
     */
    public interface SpotifyMemory {
        void saveData(String jsonData);

        void saveCalendar(Calendar calendar);

        String loadData();

        Calendar loadCalendar();

        void clean();
    }


}
