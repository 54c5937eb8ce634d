/*
 * Process-wide singleton that decides once how video ads are scheduled. getInstance creates it
 * lazily with a Handler and a runnable that calls setVideoAd. checkVideoAdSettings picks between
 * setVideoAd and setNextVideoAd on its first call only. deinitialize removes the runnable from the
 * handler and drops the instance, so the next getInstance builds a fresh one.
 */
package pl.elsatec.newradio.ads.video;

import android.content.Context;
import android.os.Handler;

import pl.zalbeno.musicplayer.utils.Check;

public class AdVideoController {


    public static final boolean SHOW_VIDEO_AD_NOW = true ;
    public static String ACTION_SHOW_VIDEO_AD = "ACTION_SHOW_VIDEO_AD";
    private static final int VIDEO_AD_SHOW_MINUTE = 30;

    public static void deinitialize() {
        if (mInstance != null) {
            mInstance.mHandler.removeCallbacks(mInstance.mAdVideoRunnable);
        }
        mInstance = null;
    }


    /**
     * new Handler() binds to the creating thread's Looper, so the first getInstance must run on a
     * thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler();
    private static AdVideoController mInstance = null;
    private final Context mContext;
    private AdVideoRunnable mAdVideoRunnable;


    private boolean mIsSet;

    /**
     * Not synchronized; the context from the first call is kept and later contexts are ignored.
     */
    public static AdVideoController getInstance(Context context) {
        if (mInstance == null){
            mInstance = new AdVideoController(context);
        }
        return mInstance;
    }

    private AdVideoController(Context context) {
        Check.Argument.isNotNull(context, "context");
        this.mContext = context;
        this.mAdVideoRunnable = new AdVideoRunnable();
    }


    public void setVideoAd(){
    }

    public void setNextVideoAd(){
    }


    /**
     * mIsSet is never cleared here, so later calls are ignored whatever their flag until
     * deinitialize discards the instance.
     */
    public void checkVideoAdSettings(boolean shouldShowAd){
        if (! mIsSet){
            chooseVideoTactic(shouldShowAd);
            mIsSet = true;
        }
    }

    private void chooseVideoTactic(boolean now){
        if (now){
            setVideoAd();
        } else {
            setNextVideoAd();
        }
    }

    class AdVideoRunnable implements Runnable {
        @Override
        public void run() {
            setVideoAd();
        }
    }
}
