/*
 * Picks one AdjustTrackingStrategy at construction and forwards every tracking and lifecycle call
 * to it unchanged. When Google Play is usable, events go through the Adjust SDK. Otherwise each
 * call lands in a strategy whose methods do nothing, so callers never check availability
 * themselves.
 */
package com.norrelor.android.library;

import android.app.Activity;

import pl.elsatec.newradio.utils.GoogleConfig;

public class AdjustTracking implements AdjustTrackingStrategy {

    private final AdjustTrackingStrategy mAdjustTrackingStrategy;

    /**
     * The availability check runs once per instance, and the chosen strategy is final, so it is
     * never re-evaluated later.
     */
    public AdjustTracking() {
        if(GoogleConfig.isGooglePlayAble()){
            mAdjustTrackingStrategy = new GooglePlayServiceAdjustTrackingStrategy();
        }else{
            mAdjustTrackingStrategy = new NoAdjustTrackingStrategy();
        }
    }
    
	public void trackFirstFavoriteAddedEvent(){
        mAdjustTrackingStrategy.trackFirstFavoriteAddedEvent();
	}

	public void trackSignUpEvent(){
        mAdjustTrackingStrategy.trackSignUpEvent();
	}
	
	public void subscriptionPurchasedEvent(){
        mAdjustTrackingStrategy.subscriptionPurchasedEvent();
	}

	public void trackFacebookConnectEvent(){
        mAdjustTrackingStrategy.trackFacebookConnectEvent();
	}

	public void playStreamEvent(){
        mAdjustTrackingStrategy.playStreamEvent();
	}

	public void userRetentionEvent(){
        mAdjustTrackingStrategy.userRetentionEvent();
	}

	public void onResume(Activity activity){
        mAdjustTrackingStrategy.onResume(activity);
	}
	public void onPause(){
        mAdjustTrackingStrategy.onPause();
	}
}
