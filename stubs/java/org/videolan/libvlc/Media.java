// Stand-in for libVLC's Media: the location of a file or stream and its options.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Media {
    final Uri mUri;
    final List<String> mOptions = new ArrayList<>();

    public Media(LibVLC libVLC, String path) {
        mUri = Uri.fromFile(new File(path));
    }

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    /** libVLC's MediaPlayer keeps its own reference on setMedia; the stand-in holds no native memory. */
    public void release() {
    }

    public void addOption(String option) {
        mOptions.add(option);
    }

    String getOption(String name) {
        for (String option : mOptions) {
            if (option.startsWith(":" + name + "=")) {
                return option.substring(name.length() + 2);
            }
        }
        return null;
    }
}
