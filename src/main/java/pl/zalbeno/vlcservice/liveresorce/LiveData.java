/*
 * Holds the state of the current live playback (the now-playing product, its parent and last
 * response objects, raw JSON, the player stream and a start time) and persists it across restarts
 * through SharedPreferences. saveLiveData writes the fields and sets a MyPref flag. loadLiveData
 * restores them only while that flag is set, then clears it, so a save is read back once. A
 * description setter is built from the now-playing product through a listener and then used to
 * produce description text.
 */
package pl.zalbeno.vlcservice.liveresorce;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import pl.elsatec.newradio.utils.MyPref;
import pl.elsatec.newradio.utils.description.IDescriptionSetter;
import pl.zalbeno.musicplayer.player.PlayerStream;

public class LiveData {

    private static final String DATA_LAST_RESPONSE = "DATA_LAST_RESPONSE";
    private static final String DATA_LAST_PARENT = "DATA_LAST_PARENT";
    /**
     * Sentinel meaning no start time; used as the restore default and by resetStartTime.
     */
    public static final int RESTED_TIME = -1;
    private static final String DATA_LAST_JSON = "DATA_LAST_JSON";
    private static final String DATA_LAST_NOW_PLAYING = "DATA_LAST_NOW_PLAYING";
    private static final String DATA_LAST_START_TIME = "DATA_LAST_START_TIME";
    Product mNowPlaying;
    private JPillowObject mParentJson;
    private JPillowObject mLastResponse;
    private IDescriptionSetter mDescriptionInterface;
    private String mJson;
    private PlayerStream mStream;
    private static final String DATA_LAST_STREAM = "DATA_LAST_STREAM";
    private static final String STREAM = "_STREAM";
    private static final String STREAM_TYPE = "_TYPE";
    private static final String IS_STOP_ABLE = "IS_STOP_ABLE";
    /**
     * Holds milliseconds when set through setStartTime, but setEofTime stores its argument without
     * scaling.
     */
    private int mStartTime = RESTED_TIME;
    private boolean mErrorStatus;

    public void loadLiveData(SharedPreferences pref, IDescriptionSetter.DescriptionListener descriptionListener) {
        if (MyPref.getInstance().isLiveDataNeedToBeLoad()) {
            mLastResponse = JPillowObjectsFactory.getPillowObjectFromJson(
                    pref.getString(DATA_LAST_RESPONSE, null));

            mParentJson = JPillowObjectsFactory.getPillowObjectFromJson(
                    pref.getString(DATA_LAST_PARENT, null));

            mJson = pref.getString(DATA_LAST_JSON, null);

            String nowPlayingJson = pref.getString(DATA_LAST_NOW_PLAYING, null);
            // The description interface is built only when a product was saved, because it is
            // created from mNowPlaying.
            if (nowPlayingJson != null) {
                mNowPlaying = JPillowObjectsFactory.parseProduct(nowPlayingJson);
                createDescriptionInterface(descriptionListener);
            }
            mStream = loadStream(pref, DATA_LAST_STREAM);
            mStartTime = pref.getInt(DATA_LAST_START_TIME, RESTED_TIME);
            // Clearing the flag turns later calls into no-ops until saveLiveData sets it again, so
            // state changed in memory after a restore is not overwritten by stale values.
            MyPref.getInstance().setIsLiveDataNeedToBeLoad(false);
        }
    }

    public void saveLiveData(SharedPreferences pref) {
        SharedPreferences.Editor editor = pref.edit();


        // Null fields are skipped rather than removed, so keys from an earlier save keep their old
        // values and come back on the next load.
        if (mLastResponse != null) {
            editor.putString(DATA_LAST_RESPONSE, mLastResponse.getJsonObject().toString());
        }

        if (mParentJson != null) {
            editor.putString(DATA_LAST_PARENT, mParentJson.getJsonObject().toString());
        }

        // Unlike the other fields this is written even when null, and a null value removes the
        // key, so a later load yields null.
        editor.putString(DATA_LAST_JSON, mJson);


        if (mNowPlaying != null)
            editor.putString(DATA_LAST_NOW_PLAYING, mNowPlaying.getJsonObject().toString());

        if (mStream != null)
            saveStream(mStream, editor, DATA_LAST_STREAM);

        editor.putInt(DATA_LAST_START_TIME, mStartTime);

        // apply commits asynchronously; the load flag is raised right after queuing the write.
        editor.apply();
        MyPref.getInstance().setIsLiveDataNeedToBeLoad(true);
    }

    /**
     * Stream, start time and error status are kept; only the content fields are cleared.
     */
    public void reset() {
        mNowPlaying = null;
        mJson = null;
        mParentJson = null;
        mLastResponse = null;
    }

    public Product getNowPlaying() {
        return mNowPlaying;
    }

    /**
     * Requires a now-playing product; there is no null check here.
     */
    public String getNowPlayingPermalink() {
        return mNowPlaying.getPermalink();
    }

    public void setNewPlaying(Product product) {
        mNowPlaying = product;
    }

    public String getJson() {
        return mJson;
    }

    public void setJson(String json) {
        mJson = json;
    }

    /**
     * The parent object, last response and stream are not part of this check.
     */
    public boolean checkIfHavingAllData() {
        return mNowPlaying != null && mJson != null;
    }

    /**
     * Requires a non-null now-playing product.
     */
    public boolean checkIfNowPlayingIsType(String type) {
        return mNowPlaying.getType().equals(type);
    }


    public JPillowObject getParentJson() {
        return mParentJson;
    }

    public String getParentJsonPermalink() {
        return mParentJson.getPermalink();
    }

    public void setParentJson(JPillowObject parentJson) {
        mParentJson = parentJson;
    }

    public JPillowObject getLastResponse() {
        return mLastResponse;
    }

    public void setLastResponse(JPillowObject lastResponse) {
        mLastResponse = lastResponse;
    }

    public void createDescriptionInterface(IDescriptionSetter.DescriptionListener listener) {
        if (mNowPlaying != null)
            mDescriptionInterface = listener.createDescription(mNowPlaying);
    }

    public IDescriptionSetter getDescriptionInterface() {
        return mDescriptionInterface;
    }

    /**
     * With nothing playing this returns a single empty string. Otherwise
     * createDescriptionInterface must have run after the product was set.
     */
    public String[] createDescription(Context context) {
        if (mNowPlaying == null)
            return new String[]{""};
        return mDescriptionInterface.createDescription(mNowPlaying, mLastResponse, context);
    }

    public void setStream(PlayerStream stream) {
        mStream = stream;
    }

    public PlayerStream getPlayerStream() {
        return mStream;
    }

    /**
     * Requires a stream; true only for the file type.
     */
    public boolean isStored() {
        return mStream.getType() == PlayerStream.TYPE_FILE;
    }

    public void setStartTime(int startTime) {
        // Converts seconds to milliseconds, for example 90 becomes 90000.
        mStartTime = startTime * 1000;
    }

    public void setEofTime(int eofTime) {
        mStartTime = eofTime;
    }

    public void resetStartTime() {
        mStartTime = RESTED_TIME;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public boolean isPossibleToStartPlaying() {
        return mStream != null;
    }

    /**
     * Keys are the prefix plus suffixes. With DATA_LAST_STREAM they are DATA_LAST_STREAM_STREAM,
     * DATA_LAST_STREAM_TYPE and DATA_LAST_STREAMIS_STOP_ABLE.
     */
    public PlayerStream loadStream(SharedPreferences pref, String prefix) {
        String playerStream = pref.getString(prefix + STREAM, "");
        int type = pref.getInt(prefix + STREAM_TYPE, -1);
        boolean isStopAble = pref.getBoolean(prefix + IS_STOP_ABLE, false);
        PlayerStream stream;
        // An empty stored string means no stream was saved, so the type default of -1 is never
        // used to build one.
        if (playerStream.isEmpty()) {
            stream = null;
        } else {
            stream = new PlayerStream(type, playerStream);
            stream.setIsStopAble(isStopAble);
        }
        return stream;
    }

    /**
     * The stream must be non-null; saveLiveData checks this before calling. The values are only
     * staged on the editor, and the caller applies them.
     */
    public void saveStream(PlayerStream stream, SharedPreferences.Editor editor, String prefix) {
        editor.putString(prefix + STREAM, stream.getStream());
        editor.putInt(prefix + STREAM_TYPE, stream.getType());
        editor.putBoolean(prefix + IS_STOP_ABLE, stream.getIsStopAble());
    }

    public void setErrorStatus(boolean errorStatus) {
        this.mErrorStatus = errorStatus;
    }

    public boolean isErrorStatus() {
        return mErrorStatus;
    }
}
