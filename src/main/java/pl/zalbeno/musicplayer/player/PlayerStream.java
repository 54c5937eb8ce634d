/*
 * Holds a playback source as one or more alternative stream strings, a type and a stop flag, with
 * a cursor picking the current entry. Callers read or rewrite the current entry, advance to a
 * fallback with isAbleToMoveToNext and moveToNextStream, and rewind with resetStream. Instances
 * also travel between components as Parcelables.
 */
package pl.zalbeno.musicplayer.player;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerStream implements Parcelable, Cloneable{
    public static final int TYPE_FILE = 0;
    public static final int TYPE_WEB = 1;

    public static final Parcelable.Creator<PlayerStream> CREATOR = new Parcelable.Creator<PlayerStream>() {
        @Override
        public PlayerStream createFromParcel(Parcel source) {
            return new PlayerStream(source);
        }

        @Override
        public PlayerStream[] newArray(int size) {
            return new PlayerStream[size];
        }
    };
    private int mLastStream = 0;
    private int mType;

    private boolean mIsStopAble;

    private String[] mStreams;

    public PlayerStream(int type, String stream) {
        mType = type;
        mStreams = new String[]{stream};
        mLastStream = 0;
    }

    public PlayerStream(int type, String[] streams) {
        mType = type;
        mStreams = streams;
        mLastStream = 0;
    }

    /**
     * Must read in the same order writeToParcel writes: stop flag byte, type, stream array, then
     * cursor.
     */
    protected PlayerStream(Parcel in) {
        mIsStopAble = in.readByte() != 0;
        mType = in.readInt();
        mStreams = in.createStringArray();
        mLastStream = in.readInt();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getStream() {
        return mStreams[mLastStream];
    }

    public void setStream(String stream) {
        mStreams[mLastStream] = stream;
    }

    public boolean getIsStopAble() {
        return mIsStopAble;
    }

    public void setIsStopAble(boolean isStopAble) {
        mIsStopAble = isStopAble;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof PlayerStream){
            PlayerStream playerStream = ((PlayerStream) o);
            if(playerStream.mStreams.length == mStreams.length){
                for (int i = 0; i < mStreams.length; i++){
                    if(!playerStream.mStreams[i].equals(mStreams[i])) return false;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Cuts from the last dot of the current stream and drops any query part, so "song.mp3?id=7"
     * gives ".mp3"; with no dot, lastIndexOf returns -1 and substring throws.
     */
    public String getExtension(){
        String url = getStream().substring(getStream().lastIndexOf("."));
        int index = url.indexOf("?");
        if(index != -1) url = url.substring(0, index);

        return url;
    }

    /**
     * Copies only the type and the current entry into a new single-stream instance.
     */
    public static PlayerStream cloneObject(PlayerStream stream) {
        return new PlayerStream(stream.mType, stream.getStream());
    }

    /**
     * With three streams, cursor 1 gives 2 > 1, so true; cursor 2 gives false.
     */
    public boolean isAbleToMoveToNext(){
        return mStreams.length - 1 > mLastStream;
    }

    /**
     * There is no bound check, so call isAbleToMoveToNext first or getStream will index past the
     * array.
     */
    public void moveToNextStream(){
        mLastStream++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mIsStopAble ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mType);
        dest.writeStringArray(this.mStreams);
        dest.writeInt(this.mLastStream);
    }

    public void resetStream() {
        mLastStream = 0;
    }
}
