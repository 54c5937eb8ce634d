/*
 * Shows a one-time ShowcaseView that highlights the cast button after a Chromecast device is
 * detected. If detection comes before createFtu supplies the button, a waiting flag is set and
 * createFtu replays the detection. The popup appears after a 1000 ms delay, and a MyPref flag
 * stops it from ever showing again.
 */
package pl.elsatec.newradio.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.norrelor.android.norrelor.R;

public class ShowShowcastViewController  {

    private final Activity mActivity;
    private View mCastButton;
    private boolean mShowing;
    private boolean mIsWaitingToShot;
    private static final long TIME_TO_SHOW_FTU = 1000;
    ShowcaseView mShowcaseView;

    public ShowShowcastViewController(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * mShowing is set before posting, so later detections don't queue a second showcase.
     */
    public synchronized void onChromCastDeviceDetected() {
        if (!isNotAbleToShowShowcast()) {
            mShowing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFTU();
                }
            }, TIME_TO_SHOW_FTU);
        }
    }


    private void showFTU() {

        mShowcaseView = new ShowcaseView.Builder(mActivity)
                .setTarget(new ViewTarget(mCastButton))
                .setContentTitle(R.string.cast_able)
                .setStyle(R.style.CastShowcaseTheme)
                .hideOnTouchOutside()
                .build();
        mShowcaseView.setButtonText(mActivity.getString(android.R.string.ok));
        // Persisted after the view is built, which blocks the showcase on later launches.
        MyPref.getInstance().setIsShowcastViewShown(true);
    }

    /**
     * Returns false only when nothing is showing, the showcase was never shown and the button is
     * known. A missing button also records that a detection is pending.
     */
    private boolean isNotAbleToShowShowcast() {
        boolean result = true;
        if (mShowing || MyPref.getInstance().isShowShowcastViewShown()) {
            result = true;
        } else {

            if (mCastButton == null) {
                mIsWaitingToShot = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Replays a detection that arrived while the button was still null.
     */
    public void createFtu(View castButton) {
        this.mCastButton = castButton;
        if (mIsWaitingToShot) {
            mIsWaitingToShot = false;
            onChromCastDeviceDetected();
        }
    }

}
