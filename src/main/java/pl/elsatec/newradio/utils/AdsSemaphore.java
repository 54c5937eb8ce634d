/*
 * Tracks which ad type currently holds the screen so only one type shows at a time, and when the
 * last full-screen ad ran. Callers claim with setAdsDisplaying, release with removeAdsDisplaying,
 * and check elapsed time against the value given to setLastFullTImeAds.
 */
package pl.elsatec.newradio.utils;

import android.util.Log;

public class AdsSemaphore {
	private static final String TAG = AdsSemaphore.class.getSimpleName();
	int mActualAds;
	public static int NONE_ADS = 0;
	public static int VIDEO_ADS = 1;
	public static int INTERSTITIAL = 2;
	private long mLastFullTimeAds;

	private static AdsSemaphore instance;


	public AdsSemaphore() {
		mActualAds = NONE_ADS;
	}


	public static AdsSemaphore getInstance() {
		if (instance == null) {
			instance = new AdsSemaphore();
		}
		return instance;
	}


	public synchronized boolean setAdsDisplaying(int idAd) {
		// A claim fails only when a different type holds the slot: VIDEO_ADS held and INTERSTITIAL
		// requested returns false, while re-claiming VIDEO_ADS or passing NONE_ADS succeeds.
		if (idAd != NONE_ADS && mActualAds != NONE_ADS && idAd != mActualAds) {
			return false;
		} else {
			mActualAds = idAd;
			return true;
		}
	}

	public synchronized boolean removeAdsDisplaying() {
		return setAdsDisplaying(NONE_ADS);
	}


	/**
	 * mLastFullTimeAds starts at 0, so before any full-screen ad this returns true for any
	 * realistic timeout.
	 */
	public boolean isFullScreenTimeOutPast(long timeOut) {
		Log.d(TAG, "isFullScreenTimeOutPast() called with: " + "timeOut = [" + timeOut + "] " + (System.currentTimeMillis() - mLastFullTimeAds) + " " + mLastFullTimeAds);
		return System.currentTimeMillis() - mLastFullTimeAds > timeOut;
	}

	public void setLastFullTImeAds(long lastFullTimeAds) {
		mLastFullTimeAds = lastFullTimeAds;
	}
}
