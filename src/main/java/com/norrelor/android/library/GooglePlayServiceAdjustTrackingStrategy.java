/*
 * Sends app events to the Adjust SDK, each under a fixed event token, and logs the per-event
 * response through a listener registered right after the event is queued. userRetentionEvent
 * derives a retention tier from days since install. It uses flags in MyPref so a tier's event is
 * not sent again once its flag is set. onResume and onPause must be called from the matching
 * Activity callbacks so Adjust can track sessions.
 */
package com.norrelor.android.library;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnFinishedListener;
import com.adjust.sdk.ResponseData;

import pl.elsatec.newradio.databases.favorites.FavDAO;
import pl.elsatec.newradio.utils.ConstMethods;
import pl.elsatec.newradio.utils.Logs;
import pl.elsatec.newradio.utils.MyPref;

public class GooglePlayServiceAdjustTrackingStrategy implements AdjustTrackingStrategy{

    private static final String TAG = GooglePlayServiceAdjustTrackingStrategy.class.getCanonicalName();


    /**
     * Sends only when the stored favorites count is exactly 1, so it must be called after the new
     * favorite is saved. With 0 or 2+ favorites nothing is sent, and removing then re-adding a
     * sole favorite sends again.
     */
    public void trackFirstFavoriteAddedEvent()
	{
		// if first fav add then send this event
		if(FavDAO.getInstance().getCount()!=1)
			return;
		Adjust.trackEvent("f94wbs");
		Adjust.setOnFinishedListener(new OnFinishedListener() {
			
			@Override
			public void onFinishedTracking(ResponseData responseData) {			
				Logs.i(TAG, "First fav event success:" + responseData.wasSuccess());
			}
		});
	}
    public void trackSignUpEvent()
	{	
		Adjust.trackEvent("28jh9n");
		Adjust.setOnFinishedListener(new OnFinishedListener() {
			
			@Override
			public void onFinishedTracking(ResponseData responseData) {
				Logs.i(TAG, "Sign up event success:"+responseData.wasSuccess());				
			}
		});
	}
	public  void subscriptionPurchasedEvent()
	{
		Adjust.trackEvent("vgmn3k");
		Adjust.setOnFinishedListener(new OnFinishedListener() {
			
			@Override
			public void onFinishedTracking(ResponseData responseData) {
				Logs.i(TAG, "Subscription purchased event success:"+responseData.wasSuccess());				
			}
		});
	}
	public  void trackFacebookConnectEvent()
	{
		Adjust.trackEvent("28jh9n");
		Logs.i(TAG, "Sending event to Adjust: user connected his Facebook account to Tunewave");
	}

	public void playStreamEvent()
	{
		Adjust.trackEvent("l6bl12");	
		Adjust.setOnFinishedListener(new OnFinishedListener() {
			
			@Override
			public void onFinishedTracking(ResponseData responseData) {
				Logs.i(TAG, "Stream play event success:"+responseData.wasSuccess());				
			}
		});
	}

    // user retention monitoring
    private static final int LONG_TERM_USER = 30;
    private static final int MEDIUM_TERM_USER = 7;


    /**
     * Tiers are exclusive: 30+ days checks only the long-term flag, and 7–29 days checks only the
     * medium one. Example: at 10 days the medium event fires once; at 35 days the long-term event
     * fires. If no call happened between days 7 and 29, the medium event is never sent.
     */
    public  void userRetentionEvent()
    {
        int daysSinceInstall = ConstMethods.getDaysSinceInstall();
        if (daysSinceInstall >= LONG_TERM_USER) {
            if (!userRegisteredAsLongTerm()) {
                longTermUserEvent();
            }
        } else if (daysSinceInstall >= MEDIUM_TERM_USER) {
            if (!userRegisteredAsMediumTerm()) {
                mediumTermUserEvent();
            }
        }
    }



    private  boolean userRegisteredAsLongTerm()
    {
        boolean status = MyPref.getInstance().getLongTermUser();
        Logs.d(TAG, "User already registered in Adjust as long term: " + status);
        return status;
    }

    private  boolean userRegisteredAsMediumTerm()
    {
        boolean status = MyPref.getInstance().getMediumTermUser();
        Logs.d(TAG, "User already registered in Adjust as medium term: " + status);
        return status;
    }

    private  void longTermUserEvent() {
        Adjust.trackEvent("q6c9id");
        Adjust.setOnFinishedListener(new OnFinishedListener() {

            @Override
            public void onFinishedTracking(ResponseData responseData) {
                Logs.i(TAG, "Long term user event success:"+responseData.wasSuccess());
            }
        });
        // The flag is stored as soon as the event is queued, not in the listener, so later calls
        // skip this tier whatever the response reported.
        MyPref.getInstance().setLongTermUser();
    }

    private static void mediumTermUserEvent(){
        Adjust.trackEvent("fogfn4");
        Adjust.setOnFinishedListener(new OnFinishedListener() {

            @Override
            public void onFinishedTracking(ResponseData responseData) {
                Logs.i(TAG, "Medium term user event success:"+responseData.wasSuccess());
            }
        });
        MyPref.getInstance().setMediumTermUser();
    }

    /**
     * Hands the Activity to Adjust for session tracking; must be paired with onPause.
     */
    public  void onResume(Activity activity){
        Adjust.onResume(activity);
    }
	public  void onPause(){
        Adjust.onPause();
    }



}
