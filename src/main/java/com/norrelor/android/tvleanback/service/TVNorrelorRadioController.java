/*
 * Supplies the TV player controller, which differs from its base class only in the track-change
 * strategy it creates.
 */
package com.norrelor.android.tvleanback.service;

import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerController;
import pl.zalbeno.vlcservice.playercontroller.NorrelorServiceMusicPlayerControllerListener;
import pl.zalbeno.vlcservice.trackchange.StandardChangeController;
import pl.zalbeno.vlcservice.trackchange.TrackChangeController;

public class TVNorrelorRadioController extends NorrelorServiceMusicPlayerController {
    public TVNorrelorRadioController(NorrelorServiceMusicPlayerControllerListener musicPlayerControllerListener) {
        super(musicPlayerControllerListener);
    }

    @Override
    protected TrackChangeController createdTrackChangeController() {
        return new StandardChangeController(this);
    }
}
