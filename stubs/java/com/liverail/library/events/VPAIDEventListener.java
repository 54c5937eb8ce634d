// Stand-in for the LiveRail video-ad SDK (not served): a listener of ad player events.
package com.liverail.library.events;

public interface VPAIDEventListener {
    void onEvent(VPAIDEvent event);
}
