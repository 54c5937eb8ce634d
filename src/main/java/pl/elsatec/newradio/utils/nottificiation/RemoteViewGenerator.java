/*
 * Produces the compact and expanded notification views from the data listener; implemented by the
 * standard, cast and selecting classes.
 */
package pl.elsatec.newradio.utils.nottificiation;

import android.widget.RemoteViews;

public interface RemoteViewGenerator {
    RemoteViews createRemoteView(NotificationRemoteServer.NotificationDataListener data);
    RemoteViews createBigRemoteView(NotificationRemoteServer.NotificationDataListener data);
}
