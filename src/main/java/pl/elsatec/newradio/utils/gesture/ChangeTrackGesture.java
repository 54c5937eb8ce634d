/*
 * Turns horizontal flings into track changes on the remote music service. A rightward fling plays
 * the previous track and a leftward fling plays the next one, and each change is reported as an
 * analytics event.
 */
package pl.elsatec.newradio.utils.gesture;

import android.content.Context;
import android.os.RemoteException;

import com.norrelor.android.library.ReportAnalyticData;
import com.norrelor.android.library.event.AnalyticsEventFactory;
import com.norrelor.android.norrelor.R;

import pl.zalbeno.vlcservice.IRemoteMusicServiceCommunication;

public class ChangeTrackGesture extends FilingGesture {
    private IRemoteMusicServiceCommunication mIRemoteMusicSerivceCommunication;

    public ChangeTrackGesture(Context context) {
        super(context);
        // Swiping works only when the context implements the communication interface; otherwise
        // the field stays null and both handlers do nothing.
        if (context instanceof IRemoteMusicServiceCommunication) {
            mIRemoteMusicSerivceCommunication = (IRemoteMusicServiceCommunication) context;
        }

    }

    @Override
    protected void filingRight() {
        try {
            if (mIRemoteMusicSerivceCommunication != null) {
                mIRemoteMusicSerivceCommunication.getRemoteMusicSerivceCommunication().previousTrack();
                // The event is reported after the track call, so a RemoteException skips the
                // report and is only printed.
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_zap_swipe_previous, mContext));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void filingLeft() {
        if (mIRemoteMusicSerivceCommunication != null) {
            try {
                mIRemoteMusicSerivceCommunication.getRemoteMusicSerivceCommunication().nextTrack();
                ReportAnalyticData.reportEvent(AnalyticsEventFactory.createSimpleEvent(R.string.event_zap_swipe_next, mContext));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
