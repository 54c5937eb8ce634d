// Stand-in for libVLC's LibVLC (its native library does not load on a JVM): the engine handle the players share.
package org.videolan.libvlc;

import android.content.Context;

public class LibVLC {
    final Context mContext;

    public LibVLC(Context context) {
        mContext = context;
    }
}
