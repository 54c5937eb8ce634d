package pl.zalbeno.vlcservice;

import android.content.Context;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.util.VLCUtil;

/**
 * The one LibVLC engine that all players of the process share.
 */
public class VLCInstance {
    private static LibVLC sLibVLC;

    public static synchronized LibVLC get(Context context) {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC(context.getApplicationContext());
        }
        return sLibVLC;
    }

    public static boolean testCompatibleCPU(Context context) {
        return VLCUtil.hasCompatibleCPU(context);
    }
}
