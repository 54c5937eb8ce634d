/*
 * Strategy used when Google Play is unavailable: every tracking and lifecycle call returns
 * immediately, so AdjustTracking callers need no availability checks.
 */
package com.norrelor.android.library;

import android.app.Activity;

public class NoAdjustTrackingStrategy implements AdjustTrackingStrategy{
	public void trackFirstFavoriteAddedEvent(){}
	public  void trackSignUpEvent(){}
	public  void subscriptionPurchasedEvent(){}
	public  void trackFacebookConnectEvent(){}
	public  void playStreamEvent(){}
	public  void userRetentionEvent(){}
	public  void onResume(Activity activity){}
	public  void onPause(){}
}
