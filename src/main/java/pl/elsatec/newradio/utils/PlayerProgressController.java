/*
 * Abstract base that drives a progress bar and a remaining-time label from MusicStatus updates and
 * sends seek commands to the music service. Subclasses supply only the text format of hours,
 * minutes and seconds. onAttach takes the service communication from a context that implements it,
 * and onDetach drops it. setProgresBar and setTimeEnd must be called before musicStatusChanged,
 * which writes to both views.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;
import android.os.RemoteException;
import android.widget.TextView;

import pl.elsatec.newradio.views.PlayerProgressBar;
import pl.zalbeno.musicplayer.player.MusicStatus;
import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;

public abstract class PlayerProgressController {

    private PlayerProgressBar mProgressBar;
    private TextView mTimeEnd;
    protected IRemoteMusicServiceCommunication mRemoteMusicServiceCommunication;
    protected MusicStatus mMusicStatus;
    /**
     * -1 means the duration is unknown; getDuration reports it as 0.
     */
    private int mDuration = -1;
    private int mBuffered;
    /**
     * Id of the player whose status was last accepted; -1 means none yet, so the next status is
     * accepted.
     */
    private int mLastPlayer = -1;

    public void onAttach(Context context) {
        if (context instanceof IRemoteMusicServiceCommunication) {
            mRemoteMusicServiceCommunication = (IRemoteMusicServiceCommunication) context;
        }
    }

    public IRemoteMusicServiceCommunication getRemoteMusicServiceCommunication() {
        return mRemoteMusicServiceCommunication;
    }

    public void onDetach() {
        mRemoteMusicServiceCommunication = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }


    /**
     * After a reset, the next status from any player is accepted.
     */
    public void reset() {
        mBuffered = -1;
        mLastPlayer = -1;
        mDuration = -1;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    private int getDuration() {
        return mDuration != -1 ? mDuration : 0;
    }

    public String getTimeToEnd(MusicStatus status) {
        // Example: duration 185000 and time 65000 give 120000, shown as "-" followed by 0h 2m 0s.
        // A position past the duration is clamped to 0, so the abs call has no effect.
        int time = getDuration() - status.getTime();
        if (time < 0)
            time = 0;
        return "-" + getTimer(Math.abs(time));
    }

    public String getTimer(int time) {
        // Milliseconds are split by integer division; hours wrap at 24, so 25 hours would show as
        // 1.
        long second = (time / 1000) % 60;
        long minute = (time / (1000 * 60)) % 60;
        long hour = (time / (1000 * 60 * 60)) % 24;
        return getTextTimer(hour, minute, second);
    }

    protected abstract String getTextTimer(long hour, long minute, long second);

    public boolean musicStatusChanged(MusicStatus status) {

        // A status is accepted if it comes from the same player, if no player has been seen yet,
        // or if its position is at least 1 ms. So a new player reporting time 0 is rejected and
        // the views stay unchanged until it advances.
        boolean result = (status.getMusicPlayerID() == mLastPlayer || mLastPlayer == -1 || status.getTime() >= 1);

        if (result) {
            mLastPlayer = status.getMusicPlayerID();
            setDuration(status.getDuration());
            // The maximum is set before buffer and progress, so both are measured against the
            // current duration.
            mProgressBar.setMax(getDuration());
            setBuffered(status.getBuffered());
            mMusicStatus = status;
            mProgressBar.setBuffer(status.getBuffered());
            mProgressBar.setProgress(status.getTime());
            mTimeEnd.setText(getTimeToEnd(status));
        }
        return result;
    }

    public void setProgresBar(PlayerProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setTimeEnd(TextView timeEnd) {
        mTimeEnd = timeEnd;
    }

    public void seekTo(int progress) {
        // Needs an attached communication with a bound service; this method catches only
        // RemoteException, while rewind and fastForward catch any Exception.
        try {
            mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication().seekTo(progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void rewind() {
        try {
            mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication().rewind();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fastForward() {
        try {
            mRemoteMusicServiceCommunication.getRemoteMusicSerivceCommunication().fastForward();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBuffered(int buffered) {
        mBuffered = buffered;
    }
}
