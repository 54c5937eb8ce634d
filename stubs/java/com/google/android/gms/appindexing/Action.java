// Stand-in for Google's App Indexing API (not served): a view action of the app's content.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    final String type;
    final String name;
    final Uri webUrl;
    final Uri appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type;
        this.name = name;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type, name, webUrl, appUri);
    }
}
