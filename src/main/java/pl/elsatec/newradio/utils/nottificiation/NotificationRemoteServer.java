/*
 * Builds the player notification's RemoteViews by choosing a generator on every call. It uses the
 * cast layout when Google Play is usable and a cast is connected, and the standard layout
 * otherwise. NotificationDataListener supplies the title, description, playback status and context
 * that each layout reads.
 */
package pl.elsatec.newradio.utils.nottificiation;

import android.content.Context;
import android.widget.RemoteViews;

import pl.elsatec.newradio.utils.GoogleConfig;
import pl.zalbeno.musicplayer.player.MusicStatus;

public class NotificationRemoteServer implements RemoteViewGenerator {

    @Override
    public RemoteViews createRemoteView(NotificationDataListener listener) {
        return getRemoteViewGenerator().createRemoteView(listener);
    }

    @Override
    public RemoteViews createBigRemoteView(NotificationDataListener listener) {
        return getRemoteViewGenerator().createBigRemoteView(listener);
    }

    private RemoteViewGenerator getRemoteViewGenerator() {
        // A fresh generator per call means a cast connecting or dropping is picked up on the next
        // build. Because of short-circuiting, the cast state is never queried when Google Play is
        // unusable.
        return  GoogleConfig.isGooglePlayAble() && CastRemoteView.isNeedCast() ? new CastRemoteView() : new StandardRemoteView();
    }

    public interface NotificationDataListener {
        String getTitle();
        String getDescription();
        MusicStatus getMusicStatus();
        Context getContext();
    }
}
