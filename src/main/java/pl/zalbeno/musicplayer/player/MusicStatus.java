/*
 * Parcelable value object that carries a player's state code, ID, track, timing and flags to the
 * controller. writeToParcel and readFromParcel must keep the same field order, and copy uses that
 * same parcel round trip to make an independent duplicate. Setters for state, track, loop, random
 * and playlist flags are protected, so outside this package they change only through MusicPlayer.
 */
package pl.zalbeno.musicplayer.player;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicStatus implements Parcelable {

    /**
     * Holds one of the MusicPlayer.MUSIC_PLAYER_* codes.
     */
    private int mMusicPlayerStatus;
    private int mMusicPlayerID;
    private boolean mIsRandom;
    private boolean mIsLoop;
    private boolean mIsPlayListInit;
    private boolean mIsMute;

    private int mBuffered;
    /**
     * Position in the units MusicPlayer.getTime returns, copied in by sendStatus.
     */
    private int mTime;
    private int mDuration;//in ms
    private PlayerStream mNewPlayingPathToMusic;
    private int mTrackIndex;

    public MusicStatus(Parcel in) {
        readFromParcel(in);
    }
    
    public MusicStatus() {
    }

    public int getMusicPlayerStatus() {
        return mMusicPlayerStatus;
    }

    protected void setMusicPlayerStatus(int musicPlayerStatus) {
        mMusicPlayerStatus = musicPlayerStatus;
    }

    public int getMusicPlayerID() {
        return mMusicPlayerID;
    }

    public void setMusicPlayerID(int musicPlayerID) {
        mMusicPlayerID = musicPlayerID;
    }

    public PlayerStream getNowPlayingTrack() {
        return mNewPlayingPathToMusic;
    }

    protected void setNowPlayingTrack(PlayerStream newPlayingPathToMusic) {
        mNewPlayingPathToMusic = newPlayingPathToMusic;
    }


    public boolean getIsStopAble() {
        // False when no track is set, otherwise whatever the track reports.
        return mNewPlayingPathToMusic != null && mNewPlayingPathToMusic.getIsStopAble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (status, ID, track, duration, buffered, time, index, then four flags)
        // must match readFromParcel exactly, or the fields will be read into the wrong members.
        dest.writeInt(mMusicPlayerStatus);
        dest.writeInt(mMusicPlayerID);
        dest.writeParcelable(mNewPlayingPathToMusic, flags);
        dest.writeInt(mDuration);
        dest.writeInt(mBuffered);
        dest.writeInt(mTime);
        dest.writeInt(mTrackIndex);
        // The four booleans travel as one array in a fixed order: random, loop, playlist init,
        // mute.
        dest.writeBooleanArray(new boolean[]{mIsRandom, mIsLoop, mIsPlayListInit, mIsMute});

    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int currentPosition) {
        mTime = currentPosition;
    }

    public static final Creator<MusicStatus> CREATOR = new Creator<MusicStatus>() {

        @Override
        public MusicStatus createFromParcel(Parcel in) {
            return new MusicStatus(in);
        }

        @Override
        public MusicStatus[] newArray(int size) {
            return new MusicStatus[size];
        }
    };

    private void readFromParcel(Parcel in) {
        mMusicPlayerStatus = in.readInt();
        mMusicPlayerID = in.readInt();
        // The PlayerStream class loader is passed so the nested track can be rebuilt.
        mNewPlayingPathToMusic = in.readParcelable(PlayerStream.class.getClassLoader());
        mDuration = in.readInt();
        mBuffered = in.readInt();
        mTime = in.readInt();
        mTrackIndex = in.readInt();
        // The array length must match the four flags written, or readBooleanArray fails.
        boolean[] flags = new boolean[4];
        in.readBooleanArray(flags);
        mIsRandom = flags[0];
        mIsLoop = flags[1];
        mIsPlayListInit = flags[2];
        mIsMute = flags[3];
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getBuffered() {
        return mBuffered;
    }

    public void setBuffered(int buffered) {
        mBuffered = buffered;
    }

    public boolean getIsLoop() {
        return mIsLoop;
    }

    protected void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    protected void setIsRandom(boolean isRandom) {
        mIsRandom = isRandom;
    }

    public boolean getIsRandom() {
        return mIsRandom;
    }

    public boolean getIsPlayListInit() {
        return mIsPlayListInit;
    }

    protected void setIsPlayListInit(boolean isPlayListInit) {
        mIsPlayListInit = isPlayListInit;
    }

    public int getTrackIndex() {
        return mTrackIndex;
    }

    protected void setTrackIndex(int trackIndex) {
        mTrackIndex = trackIndex;
    }

    public boolean getIsMute() {
        return mIsMute;
    }

    public void setIsMute(boolean isMute) {
        mIsMute = isMute;
    }

    public String getContentType() {
        // Requires a track to be set; with no track this throws NullPointerException.
        return "music/" + mNewPlayingPathToMusic.getExtension();
    }

    public MusicStatus copy() {
        // Writing the object and reading it back produces a separate instance, so changing the
        // copy does not affect this status. The nested track is rebuilt from the parcel as well.
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        return (MusicStatus) parcel.readValue(MusicStatus.class.getClassLoader());
    }

    public boolean isLoadingData() {
        // Both loading and buffering count as waiting for data.
        return mMusicPlayerStatus == MusicPlayer.MUSIC_PLAYER_LOADING ||
                mMusicPlayerStatus == MusicPlayer.MUSIC_PLAYER_BUFFERING;
    }
}
