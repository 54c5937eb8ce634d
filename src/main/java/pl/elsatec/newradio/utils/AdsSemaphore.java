package pl.elsatec.newradio.utils;

import android.util.Log;

/**
 * Tracks which ad kind is on screen so two kinds never overlap.
 */
public class AdsSemaphore {
	private static final String TAG = AdsSemaphore.class.getSimpleName();
	int actual_ads;
	public static int NONE_ADS = 0;
	public static int VIDEO_ADS = 1;
	public static int INTERSTITIAL = 2;
	private long mLastFullTImeAds;

	private static AdsSemaphore instance;


	public AdsSemaphore() {
		actual_ads = NONE_ADS;
	}


	public static AdsSemaphore getInstance() {
		if (instance == null) {
			instance = new AdsSemaphore();
		}
		return instance;
	}


	/**
	 * Refuses only when a different ad kind is already showing; NONE_ADS always clears, and the
	 * same kind may be set again.
	 */
	public synchronized boolean setAdsDisplaying(int idAd) {
		if (idAd != NONE_ADS && actual_ads != NONE_ADS && idAd != actual_ads) {
			return false;
		} else {
			actual_ads = idAd;
			return true;
		}
	}

	public synchronized boolean removeAdsDisplaying() {
		return setAdsDisplaying(NONE_ADS);
	}


	/**
	 * mLastFullTImeAds starts at 0, so before any full-screen ad this returns true for any
	 * realistic timeout.
	 */
	public boolean isFullScreenTimeOutPast(long timeOut) {
		Log.d(TAG, "isFullScreenTimeOutPast() called with: " + "timeOut = [" + timeOut + "] " + (System.currentTimeMillis() - mLastFullTImeAds) + " " + mLastFullTImeAds);
		return System.currentTimeMillis() - mLastFullTImeAds > timeOut;
	}

	public void setLastFullTImeAds(long lastFullTImeAds) {
		mLastFullTImeAds = lastFullTImeAds;
	}
}
