package pl.zalbeno.vlcservice;

import pl.zalbeno.vlcservice.aidl.IVLCService;

/**
 * Held by the screens bound to the player service: the binder of the service, or null while none
 * is bound.
 */
public interface IRemoteMusicServiceCommunication {
    IVLCService getRemoteMusicSerivceCommunication();
}
