/*
 * Notification layout used while a cast session is connected. It extends the standard player
 * notification with a disconnect button and a line of cast status text. Both the connection state
 * and that text come from one shared CastDescription.
 */
package pl.elsatec.newradio.utils.nottificiation;

import android.widget.RemoteViews;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.PlayPauseButtonSetter;
import pl.elsatec.newradio.utils.cast.CastCastDescriptionAvable;
import pl.elsatec.newradio.utils.cast.CastDescription;
import pl.zalbeno.vlcservice.MobileNorreLorServiceCommunication;

public class CastRemoteView extends StandardRemoteView {
    /**
     * Shared by all instances and by the static isNeedCast check, which NotificationRemoteServer
     * uses to decide whether to pick this class.
     */
    static CastDescription mCastOptions = new CastCastDescriptionAvable();

    public static boolean isNeedCast() {
        return mCastOptions.isConnected();
    }

    /**
     * Only the big layout is overridden. The small notification still comes from
     * StandardRemoteView's createRemoteView, so it has no disconnect button and no cast text.
     */
    @Override
    public RemoteViews createBigRemoteView(NotificationRemoteServer.NotificationDataListener listener) {
        RemoteViews remote = new RemoteViews(listener.getContext().getPackageName(), R.layout.notfication_cast_player);
        remote.setOnClickPendingIntent(R.id.notitfication_play_pause, PlayPauseButtonSetter.getOnClickPendingIntent(listener.getMusicStatus(), listener.getContext()));
        remote.setOnClickPendingIntent(R.id.notitfication_player_close, MobileNorreLorServiceCommunication.createDisconnectCast(listener.getContext()));
        // Fills the standard title, description, button level and background first, then the cast
        // text.
        updateRemoteView(remote, listener);
        return remote;
    }

    @Override
    public void updateRemoteView(RemoteViews remote, NotificationRemoteServer.NotificationDataListener listener) {
        super.updateRemoteView(remote, listener);
        remote.setTextViewText(R.id.notitfication_cast_text, mCastOptions.getCastDescription(listener.getContext()));
    }
}
