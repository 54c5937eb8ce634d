// Stand-in for the LiveRail video-ad SDK (not served): there is no ad server, so starting an ad
// reports "AdError".
package com.liverail.library;

import android.content.Context;
import android.widget.FrameLayout;

import com.liverail.library.events.VPAIDEvent;
import com.liverail.library.events.VPAIDEventListener;

import java.util.HashMap;
import java.util.Map;

public class AdView extends FrameLayout {
    private final Map<String, VPAIDEventListener> listeners = new HashMap<>();

    public AdView(Context context) {
        super(context);
    }

    public void addEventListener(String type, VPAIDEventListener listener) {
        listeners.put(type, listener);
    }

    public void initAd(Map<String, Object> parameters) {
        VPAIDEventListener listener = listeners.get("AdError");
        if (listener != null) {
            listener.onEvent(new VPAIDEvent("AdError"));
        }
    }

    public void startAd() {
    }

    public void pauseAd() {
    }
}
