/*
 * Collects ad analytics events and uploads them in one POST to the event endpoint. addEvent hands
 * each event to an MNGEventTask thread. sendAdEvents reads pending events stored as a JSON array
 * string in MNGSharedPreferences, wraps them with app and device fields and posts them. On HTTP
 * 200 it clears the stored events and saves the resend interval the server returns.
 * sendAdEventsFromThread and the interval and length reads all lock the singleton, so they do not
 * interleave.
 */
package com.soltebex.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.soltebex.global.MNGConstants;
import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.tasks.MNGEventTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MNGEventAnalyticsManager {
    public final static String TAG = MNGEventAnalyticsManager.class.getSimpleName();
	private static MNGEventAnalyticsManager mInstance;
	
	public static MNGEventAnalyticsManager getInstance() {
		if (mInstance == null) {
			mInstance = new MNGEventAnalyticsManager();
		}
		return mInstance;
	}
	
	private MNGEventAnalyticsManager() {
	
	}

	/**
	 * Passes the singleton rather than this; both are the same object, because the constructor is
	 * private and getInstance is its only caller.
	 */
	public void addEvent(MNGEvent mngEvent, Context context) {
		MNGEventTask eventTask = new MNGEventTask(mInstance, mngEvent, context);
		eventTask.start();
	}
	
	
	public void sendAdEventsFromThread(final Context context) {

		new Thread(new Runnable() {
			public void run() {
				synchronized (mInstance) {
					sendAdEvents(context);
				}
			}
		}).start();
	}


    /**
     * Runs on the caller's thread and takes no lock itself; sendAdEventsFromThread is the path
     * that serializes uploads. A non-200 response or any exception only logs a failure.
     */
    public void sendAdEvents(Context context){
        try {
            MNGSharedPreferences mngSharedPreferences = new MNGSharedPreferences(context);
            String tracking = mngSharedPreferences.getTrackingEvents();
            String appId = mngSharedPreferences.getAppId();
            // build header
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("android-id", MNGUtils.getAdvertisingId(context));
            String appName = MNGUtils.getApplicationName(context);
            String fullTracking = getTracking(tracking, mngSharedPreferences, appName, context);
            MNGDebugLog.d(TAG, "Sending data to server " + fullTracking);
            // send data to the server
            MNGResponseObject responseObject = MNGWebClient.executeHttpPost(MNGConstants.WebService.eventUrl(appId), header, fullTracking,"Event-Rsync-Interval");

            if (responseObject.getResponseCode() == 200) {
                // reset tracking
                mngSharedPreferences.setTrackingEvents(new JSONArray().toString());
                long sendInterval = Long.parseLong(responseObject.getExpires());
                long actualSendInterval = mngSharedPreferences.getTrackingEventsInterval();
                // A zero interval is stored as -1, the value meaning no periodic sending. Example:
                // 0 becomes -1, while 300 stays 300 and can start MNGAnalyticsService.
                if (sendInterval == 0) {// don't send
                    sendInterval = -1;
                }
                mngSharedPreferences.setTrackingEventsInterval(sendInterval);
                // The service is started only for a positive interval, and only if it is not
                // already running or sending was previously off (-1).
                if (sendInterval > 0 && (!MNGUtils.isMyServiceRunning() || actualSendInterval == -1)) {
                    context.startService(new Intent(context, MNGAnalyticsService.class));
                }
                onSendEventsSucceed();
            } else {
                onSendEventsFailed();
            }
        } catch (JSONException | IOException e) {
            onSendEventsFailed();
        } catch (Exception e) {
            onSendEventsFailed();
        }
    }
	
	private void onSendEventsFailed() {
		MNGDebugLog.e(TAG, "Send data did fail");
	}
	
	private void onSendEventsSucceed() {
		MNGDebugLog.d(TAG, "Successfully delivered device data to server");
	}
	
	public long getSendInterval(Context context) {
        synchronized (mInstance) {
            MNGSharedPreferences mngSharedPreferences = new MNGSharedPreferences(context);
            return mngSharedPreferences.getTrackingEventsInterval();
        }
	}

    /**
     * Returns 0 for an empty string or for text that is not a JSON array.
     */
    public int getTrackingLength(Context context) {
        synchronized (mInstance) {
            int lenth =0;
            MNGSharedPreferences mngSharedPreferences = new MNGSharedPreferences(context);
            String tracking = mngSharedPreferences.getTrackingEvents();
            if(!tracking.isEmpty()) {
                try {
                    JSONArray jsonEvents = new JSONArray(tracking);
                    lenth = jsonEvents.length();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return lenth;
        }

    }


	private String getTracking(String events,MNGSharedPreferences mngSharedPreferences,String appName, Context context) throws JSONException {

		JSONObject jsonData = new JSONObject();
        jsonData.put("appid", mngSharedPreferences.getAppId());
        // Yields the version without its leading character: "2.4".
        jsonData.put("version", "v2.4".substring(1, "v2.4".length()));
        jsonData.put("appName", appName);
        jsonData.put("bundleId", context.getPackageName());
        jsonData.put("os", "Android");
        jsonData.put("osVersion", Build.VERSION.RELEASE);
        jsonData.put("ua", MNGUtils.buildUserAgent());
        jsonData.put("deviceId", MNGUtils.getAdvertisingId(context));
        Locale currentLocal = context.getResources().getConfiguration().locale;
        jsonData.put("locale", currentLocal);
        // A stored string that is not a JSON array throws here, and sendAdEvents treats that as a
        // failed send.
        JSONArray jsonEvents = new JSONArray(events);
        jsonData.put("event", jsonEvents);
        return jsonData.toString();

	}
}
