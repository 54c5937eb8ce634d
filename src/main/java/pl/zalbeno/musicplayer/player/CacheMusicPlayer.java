/*
 * Holds a snapshot of another player's status and playback position, so that a newly created
 * player can pick up where the old one was.
 */
package pl.zalbeno.musicplayer.player;

public class CacheMusicPlayer {
    private MusicStatus mMusicStatus;
    private int mTime;

    public void setMusicStatus(MusicStatus musicStatus) {
        mMusicStatus=musicStatus;
    }

    public void setTime(int time) {
        this.mTime=time;
    }

    public MusicStatus getMusicStatus() {
        return mMusicStatus;
    }

    public int getTime() {
        return mTime;
    }
}
