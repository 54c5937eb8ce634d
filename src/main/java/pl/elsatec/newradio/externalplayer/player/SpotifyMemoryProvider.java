/*
 * Keeps the token JSON and its timestamp in a private SharedPreferences file, and so serves as the
 * storage for SpotifyAuthorizationData. Writes use apply, so they are committed in the background.
 */
package pl.elsatec.newradio.externalplayer.player;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SpotifyMemoryProvider implements SpotifyAuthorization.SpotifyMemory {
    private static final String MEMORY_NAME="SpotifyMemory";
    private static final String PREFERENCE_DATA_NAME="Data";
    private static final String PREFERENCE_DATA_CALENDAR="Calendar";
    private final SharedPreferences mMemory;
    private final Context mContext;

    public SpotifyMemoryProvider(Context context) {
        mContext = context;
        mMemory = context.getSharedPreferences(MEMORY_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String loadData() {

        return mMemory.getString(PREFERENCE_DATA_NAME,null);
    }

    @Override
    public Calendar loadCalendar() {
        // A value of 0 marks "nothing stored": it comes from both an absent key and clean(), and
        // in that case null is returned.
        long mili = mMemory.getLong(PREFERENCE_DATA_CALENDAR, 0);
        Calendar calendar = Calendar.getInstance();
        if(mili!=0) {
            calendar.setTimeInMillis(mili);
        }
        else {
            calendar = null;
        }
        return calendar;
    }

    @Override
    public void saveData(String jsonData) {
        SharedPreferences.Editor edit = mMemory.edit();
        edit.putString(PREFERENCE_DATA_NAME, jsonData);
        edit.apply();
    }

    @Override
    public void saveCalendar(Calendar calendar) {
        SharedPreferences.Editor edit = mMemory.edit();
        edit.putLong(PREFERENCE_DATA_CALENDAR, calendar.getTimeInMillis());
        edit.apply();
    }

    @Override
    public void clean() {
        SharedPreferences.Editor edit = mMemory.edit();
        // Putting a null string removes the key in SharedPreferences, so loadData returns null
        // after clean.
        edit.putString(PREFERENCE_DATA_NAME,null);
        edit.putLong(PREFERENCE_DATA_CALENDAR, 0);
        edit.apply();
    }
}
