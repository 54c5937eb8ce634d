/*
 * Headset receiver that connects through VLCServiceCommunication to the service class given at
 * construction; unlike the button receiver, it has no fallback when that class is null.
 */
package pl.zalbeno.vlcservice;

import android.content.Context;

import pl.zalbeno.musicplayer.service.HeadSetReceiver;
import pl.zalbeno.musicplayer.service.IServiceCommunication;

public class VLCHeadSetReceiver extends HeadSetReceiver {

    private final Class<? extends VLCService> mClazz;

    public VLCHeadSetReceiver(Class<? extends VLCService> clazz) {
        this.mClazz = clazz;
    }

    @Override
    protected IServiceCommunication createServiceCommunication(Context context) {
        return VLCServiceCommunication.create(context, this, mClazz);
    }
}
