/*
 * Runs the app's startup actions and hands each visible result to the hosting context through
 * NorrelorActionListener. beginActions checks the rate-us popup, shows an ad banner, sends a
 * retention event and applies the start-up config message, in that order. It then optionally
 * checks listening continuity. The class keeps no state of its own beyond the context and
 * listener, which both come from one object.
 */
package pl.elsatec.newradio.utils;

import android.content.Context;

import com.norrelor.android.library.AdjustTracking;
import com.norrelor.android.library.utils.PremiumUtils;

import pl.elsatec.newradio.ads.BannerFragment;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.VersionConfig;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.ConfigMessage;
import pl.elsatec.newradio.jpillowvolleymanager.util.config.message.PremiumEndConfigMessage;

public class NorrelorActions {

    private final NorrelorActionListener mNorrelorActionListener;
    private final Context mContext;


    /**
     * The context must implement NorrelorActionListener, otherwise construction fails with
     * ClassCastException.
     */
    public NorrelorActions(Context context) {
        this.mContext = context;
        mNorrelorActionListener = (NorrelorActionListener) context;
    }

    /**
     * Each step reads global state (GoogleConfig, PremiumUtils, MyPref, VersionConfig). Passing
     * true skips only the final listening-continuity check. An unknown config action throws before
     * that check, so the check never runs in that case.
     */
    public void beginActions(boolean onlyInitialize) {
        checkIfShowRate();
        showBannerIfNeed();
        sendRetentionEvent();
        checkConfigMessage();
        if (!onlyInitialize) {
            checkListingContinuity();
        }
    }

    private void checkConfigMessage() {
        ConfigMessage message = VersionConfig.getConfig().createOnStartApplicationConfigMessage();
        // Action 0 means no message. Action 1 requires the message to be a
        // PremiumEndConfigMessage, or the cast throws ClassCastException.
        switch (message.getAction()) {
            case 0:
                break;
            case 1:
                mNorrelorActionListener.showMessagePremiumEnd(((PremiumEndConfigMessage)message).getMessageRes());
                break;
            // Any action code other than 0 or 1 aborts beginActions with a RuntimeException that
            // carries the unknown code.
            default:
                throw new RuntimeException("Config Message action unknown. Message action type = " + message.getAction());
        }
    }

    private void checkListingContinuity() {
        // The listener is called only when Google Play is available, the user is premium and the
        // preference is enabled.
        if (GoogleConfig.isGooglePlayAble()) {
            if (PremiumUtils.isPremium()) {
                if (MyPref.getInstance().isListeningContinuityEnabled()) {
                    mNorrelorActionListener.checkListeningContinuityItems();
                }
            }
        }
    }

    private void sendRetentionEvent() {
        mNorrelorActionListener.getAdjustTracking().userRetentionEvent();
    }

    private void showBannerIfNeed() {
        // Non-premium and premium users are told apart by PremiumUtils. A new BannerFragment is
        // created on each call.
        if (PremiumUtils.isAppShowingAds()) {
            BannerFragment bannerFragment = BannerFragment.newInstance();
            mNorrelorActionListener.showBanner(bannerFragment);
        }
    }

    private void checkIfShowRate() {
        if (GoogleConfig.isGooglePlayAble()) {
            if (PopupsManager.getInstance().shouldShowRateUsPopup()) {
                // The popup is marked as shown before the listener displays it.
                // shouldShowRateUsPopup then returns false on later runs, so the popup is offered
                // at most once.
                MyPref.getInstance().markRateUsAlreadyShown();
                mNorrelorActionListener.showRateUsPopup();
            }
        }
    }

    public interface NorrelorActionListener {
        void showRateUsPopup();
        void checkListeningContinuityItems();
        void showBanner(BannerFragment banner);
        void showMessagePremiumEnd(int messageRes);
        AdjustTracking getAdjustTracking();
    }
}
