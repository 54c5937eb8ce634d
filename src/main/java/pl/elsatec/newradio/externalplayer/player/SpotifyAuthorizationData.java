/*
 * Wraps a token JSON reply together with the time it was obtained. The accessors read access_token
 * and token_type, and isExires compares expires_in with the time elapsed since the stored
 * Calendar. The JSON and the time can be saved to a SpotifyMemory and rebuilt from it.
 */
package pl.elsatec.newradio.externalplayer.player;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SpotifyAuthorizationData {
    private static final String TOKEN_TYP = "token_type";
    private static final String EXPIRES_IN = "expires_in";
    private static final String ACCESS_TOKEN = "access_token";
    private static final int MINUTE_TO_MILLISECOND = 60 * 1000;
    private Calendar mCalendar;
    JSONObject mData;


    public SpotifyAuthorizationData(JSONObject object, Calendar calendar) {
        mData = object;
        mCalendar = calendar;
    }

    public String getAccessToken() {
        return getStringData(ACCESS_TOKEN);
    }

    /**
     * Returns 0 when the key is missing or not numeric, so isExires then reports expired as soon
     * as any time has passed.
     */
    private long getExpiresIn() {
        long milisecond = 0;
        try {
            milisecond = mData.getLong(EXPIRES_IN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return milisecond;
    }

    /**
     * A missing or unreadable key gives an empty string, never null.
     */
    private String getStringData(String value) {
        String string = "";
        try {
            string = mData.getString(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public String getTokenType() {
        return getStringData(TOKEN_TYP);
    }

    public boolean isExires() {
        long now = Calendar.getInstance().getTimeInMillis();
        long start = mCalendar.getTimeInMillis();
        // Worked example: expires_in of 60 gives 60 * 60000 = 3,600,000 ms. The token counts as
        // expired only when strictly more than that has elapsed since mCalendar.
        long expires = getExpiresIn() * MINUTE_TO_MILLISECOND;
        if (now - start > expires) {
            return true;
        }
        return false;
    }

    public void saveToMemory(SpotifyAuthorization.SpotifyMemory mSpotifyMemoryProvider) {
        mSpotifyMemoryProvider.saveData(mData.toString());
        mSpotifyMemoryProvider.saveCalendar(mCalendar);
    }

    /**
     * Returns null if either stored part is absent or the stored JSON can't be parsed, so callers
     * must check for null.
     */
    public static SpotifyAuthorizationData loadFromMemory(SpotifyAuthorization.SpotifyMemory spotifyMemory) {
        SpotifyAuthorizationData spotifyAuthorizationData = null;
        try {
            String data = spotifyMemory.loadData();
            Calendar calendar = spotifyMemory.loadCalendar();

            if (data != null && calendar != null) {
                spotifyAuthorizationData = new SpotifyAuthorizationData(new JSONObject(data), calendar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return spotifyAuthorizationData;
    }
}
