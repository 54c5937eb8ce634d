/*
 * Lazily created singleton that decides when to show the rate-us and login popups. Its thresholds
 * start with the defaults given here and are overwritten by loadRemote. Counters and timestamps
 * live in MyPref: countSession bumps the start count, and registerShowLoginPopupDate records the
 * login popup. onFavoriteAdded calls the registered PopupListener when the favourites count hits
 * the threshold or a later multiple of the increment.
 */
package pl.elsatec.newradio.utils;

import com.norrelor.android.library.remoteconfig.RemoteConfigImp;

import java.util.Calendar;

import pl.zalbeno.musicplayer.diagnostic.Log;

public class PopupsManager {
    private static final String TAG = PopupsManager.class.getCanonicalName();
    private static PopupsManager instance;

    /**
     * Zero until loadRemote runs. In that case any install age passes the rate-us day check.
     */
    private long mDaysToShowRateUsPopup;
    private int mFavoriteAddCountUntilPrompt = 5;
    private int mFavoriteAddCountIncremental = 5;

    private int mUntilLoginPopupSessionCount = 30;
    private int mUntilLoginPopupDaysCount = 45;
    private boolean mShouldPopupShowOnFirstStart = false;

    public static PopupsManager getInstance() {
        if (instance == null) {
            instance = new PopupsManager();
        }
        return instance;
    }


    public void loadRemote() {
        RemoteConfigImp remote = new RemoteConfigImp();
        mDaysToShowRateUsPopup  = remote.getAppRateDaysUntilPrompt();
        // The first-prompt count and the repeat interval are both taken from the same remote
        // value.
        mFavoriteAddCountUntilPrompt = (int) remote.getSignUserPromptFromAddFavouriteEveryXAction();
        mFavoriteAddCountIncremental = (int) remote.getSignUserPromptFromAddFavouriteEveryXAction();
        mUntilLoginPopupSessionCount = (int) remote.getSignUserPromptAtLaunchEveryXSession();
        mUntilLoginPopupDaysCount = (int) remote.getSignUserPromptAtLaunchEveryXDays();
        mShouldPopupShowOnFirstStart = remote.getSignUserPromptAtFirstLaunch();
    }

    /**
     * Wraps instead of overflowing. A stored Integer.MAX_VALUE is treated as 0, so 1 is written.
     */
    public void countSession() {
        int sessions = MyPref.getInstance().getAppStartCount();
        if (sessions == Integer.MAX_VALUE) {
            sessions = 0;
        }
        MyPref.getInstance().setAppStartCount(sessions + 1);
    }

    public void registerListener(PopupListener listener) {
        this.popupListener = listener;
    }

    public void unregisterListener() {
        this.popupListener = null;
    }

    /**
     * If first-launch prompting is enabled and this is session 1, the result is true. Otherwise
     * more than mUntilLoginPopupDaysCount whole days since the last login popup are needed: with
     * 45, 46 days returns true and 45 returns false. The session-count rule (default over 30) is
     * used only when daysSinceLastLoginPopup throws NullPointerException.
     */
    public boolean shouldShowLoginPopupAtStart() {
        boolean result = true;
        int sessionsCount = MyPref.getInstance().getAppStartCount();
        if (mShouldPopupShowOnFirstStart && sessionsCount == 1) {
            result = true;
        } else {
            try {
                Log.d(TAG, "shouldShowLoginPopupAtStart:: daysSincePopup " + mUntilLoginPopupDaysCount + " " + mUntilLoginPopupSessionCount);
                int daysSincePopup = daysSinceLastLoginPopup();
                Log.d(TAG, "shouldShowLoginPopupAtStart:: daysSincePopup " + daysSincePopup + " shoud show" + (daysSincePopup > mUntilLoginPopupDaysCount));
                result = daysSincePopup > mUntilLoginPopupDaysCount;
            } catch (NullPointerException e) {
                Log.d(TAG, "shouldShowLoginPopupAtStart:: sessionSincePopup " + sessionsCount +
                        " shoud show" + (sessionsCount > mUntilLoginPopupSessionCount));
                result = sessionsCount > mUntilLoginPopupSessionCount;
            }
        }
        return result;
    }


    /**
     * With threshold 5 and increment 5, the dialog is requested at 5, 10, 15 and so on, but not at
     * 7 or below 5. For counts above the threshold the increment must be nonzero, since the modulo
     * divides by it.
     */
    public void onFavoriteAdded(int favsCount) {
        if (favsCount == mFavoriteAddCountUntilPrompt) {
            if (popupListener != null) {
                popupListener.showLoginDialog();
            }
        } else {
            if (favsCount > mFavoriteAddCountUntilPrompt) {
                int result = (favsCount - mFavoriteAddCountUntilPrompt) % mFavoriteAddCountIncremental;
                if (result == 0) {
                    if (popupListener != null) {
                        popupListener.showLoginDialog();
                    }
                }
            }
        }
    }

    /**
     * True only while the popup has never been shown and the install is at least
     * mDaysToShowRateUsPopup days old.
     */
    public boolean shouldShowRateUsPopup() {
        return !MyPref.getInstance().hasRateUsBeenShown() &&
            ConstMethods.getDaysSinceInstall() >= mDaysToShowRateUsPopup;
    }

    private int daysSinceLastLoginPopup() throws NullPointerException {
        long lastPopup = MyPref.getInstance().getLastLoginPopupTimeStamp();
        long now = Calendar.getInstance().getTimeInMillis();
        long differance = now - lastPopup;
        // Integer division drops partial days, so 1.9 days counts as 1.
        return (int) (differance / Const.MILLISECOND_IN_DAY);
    }

    /**
     * Resets the reference point that daysSinceLastLoginPopup measures from.
     */
    public void registerShowLoginPopupDate() {
        MyPref.getInstance().setLoginPopupToday();
    }

    private PopupListener popupListener;

    public interface PopupListener {
        public void showLoginDialog();
    }


}
