/*
 * Chooses the connection-waiting strategy when GoogleConfig reports Google Play available, and
 * otherwise the no-op strategy. The player controller is used only in the first case.
 */
package com.norrelor.android.library.cast;

import pl.elsatec.newradio.utils.GoogleConfig;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;

public class CastChangePlayerControllerImp extends CastChangePlayerController {

    public CastChangePlayerControllerImp(NorrelorServiceMusicPlayerController norrelorServiceMusicPlayerController) {
        super(GoogleConfig.isGooglePlayAble() ? new WaitForConnectionCastChangePlayerStrategy(norrelorServiceMusicPlayerController) : new NullCastChangePlayerStrategy());
    }
}
