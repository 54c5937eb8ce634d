/*
 * Base for video ad wrappers drawing into a LinearLayout fixed at construction. Subclasses supply
 * the lifecycle hooks and report start and end through a status listener the caller sets.
 */
package pl.elsatec.newradio.ads.video;

import android.app.Activity;
import android.widget.LinearLayout;

import pl.zalbeno.musicplayer.utils.Check;

public  abstract class AdVideoWrapper {

    private final LinearLayout mContainer;
    /**
     * The constructor never sets this, and adHadEnded calls it directly, so
     * setAdVideoStatusListener must run before any ad can end.
     */
    protected AdVideoStatusListener mAdVideoStatusListener;
    protected final Activity mActivity;

    public abstract void onResume();

    public abstract void onPause();

    public abstract void dismiss();

    public abstract void init();


    public AdVideoWrapper(Activity activity, LinearLayout container) {
        Check.Argument.isNotNull(container, "Containter");
        Check.Argument.isNotNull(activity, "Activity");
        mActivity = activity;
        mContainer = container;

    }

    public void setAdVideoStatusListener(AdVideoStatusListener adVideoStatusListener) {
        this.mAdVideoStatusListener = adVideoStatusListener;
    }
    protected LinearLayout getContainer(){
        return mContainer;
    }


    /**
     * Shared end path for subclasses; stop and error both come through here.
     */
    protected void adHadEnded() {
        mAdVideoStatusListener.onAdVideoEnd();
    }

    public interface AdVideoStatusListener {
        public void onAdVideoStart();
        public void onAdVideoEnd();

    }

}
