// Stand-in for libVLC's VLCUtil: the stand-in engine runs on any CPU.
package org.videolan.libvlc.util;

import android.content.Context;

public class VLCUtil {

    public static boolean hasCompatibleCPU(Context context) {
        return true;
    }
}
