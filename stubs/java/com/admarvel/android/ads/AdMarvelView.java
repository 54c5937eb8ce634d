// Stand-in for the AdMarvel ad SDK (not served): a banner view; a request reports that no ad came.
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * requestNewAd, and its Activity overload, calls onRequestAd and then onFailedToReceiveAd with 204
 * and NO_AD on the calling thread; destroy drops the listener, so later requests report nothing.
 */
public class AdMarvelView extends FrameLayout {

    public interface AdMarvelViewListener {
        void onRequestAd(AdMarvelView view);

        void onReceiveAd(AdMarvelView view);

        void onFailedToReceiveAd(AdMarvelView view, int errorCode, AdMarvelUtils.ErrorReason errorReason);

        void onClickAd(AdMarvelView view, String url);

        void onExpand(AdMarvelView view);

        void onClose(AdMarvelView view);
    }

    private AdMarvelViewListener listener;

    public AdMarvelView(Context context) {
        super(context);
    }

    public void setListener(AdMarvelViewListener listener) {
        this.listener = listener;
    }

    public void setEnableClickRedirect(boolean enable) {
    }

    public void setDisableAnimation(boolean disable) {
    }

    public void requestNewAd(Map<String, Object> target, String partnerId, String siteId) {
        if (listener != null) {
            listener.onRequestAd(this);
            listener.onFailedToReceiveAd(this, 204, AdMarvelUtils.ErrorReason.NO_AD);
        }
    }

    public void requestNewAd(Map<String, Object> target, String partnerId, String siteId, Activity activity) {
        requestNewAd(target, partnerId, siteId);
    }

    public void start(Activity activity) {
    }

    public void resume(Activity activity) {
    }

    public void pause(Activity activity) {
    }

    public void stop(Activity activity) {
    }

    public void destroy() {
        listener = null;
    }
}
