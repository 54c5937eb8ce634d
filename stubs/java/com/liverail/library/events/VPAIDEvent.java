// Stand-in for the LiveRail video-ad SDK (not served): an event of the ad player.
package com.liverail.library.events;

public class VPAIDEvent {
    private final String type;

    public VPAIDEvent(String type) {
        this.type = type;
    }
}
