/*
 * Builds the default player notification: one layout with a play/pause button wired to a
 * PendingIntent, plus title, description, button image level and background taken from the
 * playback status. The big view is the same as the small one. Subclasses reuse updateRemoteView to
 * fill these fields before adding their own.
 */
package pl.elsatec.newradio.utils.nottificiation;

import android.widget.RemoteViews;

import com.norrelor.android.norrelor.R;

import pl.elsatec.newradio.utils.PlayPauseButtonSetter;

public class StandardRemoteView implements RemoteViewGenerator {

    @Override
    public RemoteViews createRemoteView(NotificationRemoteServer.NotificationDataListener listener) {
        RemoteViews remote = new RemoteViews(listener.getContext().getPackageName(), R.layout.notfication_player);
        remote.setOnClickPendingIntent(R.id.notitfication_play_pause, PlayPauseButtonSetter.getOnClickPendingIntent(listener.getMusicStatus(), listener.getContext()));
        updateRemoteView(remote, listener);
        return remote;
    }

    @Override
    public RemoteViews createBigRemoteView(NotificationRemoteServer.NotificationDataListener listener) {
        return createRemoteView(listener);
    }

    /**
     * The image level and the background both come from the same MusicStatus, so the button icon
     * and the background change together. The title goes into notitfication_description and the
     * description into notitfication_description_small.
     */
    public void updateRemoteView(RemoteViews remote, NotificationRemoteServer.NotificationDataListener listener) {
        remote.setTextViewText(R.id.notitfication_description_small, listener.getDescription());
        remote.setTextViewText(R.id.notitfication_description, listener.getTitle());
        remote.setInt(R.id.notitfication_play_pause, "setImageLevel", PlayPauseButtonSetter.getImageLevel(listener.getMusicStatus()));
        remote.setInt(R.id.notitfication_player_layout, "setBackgroundResource", PlayPauseButtonSetter.getBackGroundResources(listener.getMusicStatus()));
    }
}
