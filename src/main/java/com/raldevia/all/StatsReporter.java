/*
 * Collects device and app details and posts them as a form to a stats collector endpoint. The
 * constructor gathers the package name, gyroscope presence and device ID. init stores screen and
 * frame sizes and a key, and sendInitData then builds the form and sends it through sendPost,
 * which keeps a session value from the reply in ssn_id. init must run before sendInitData, or the
 * sizes and key are sent as zero. getCurrentIP stands apart: it fetches a page and parses an IP
 * text out of it.
 */
package com.raldevia.all;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings.Secure;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class StatsReporter {
	private final String ADDRESS = "http://stats.example/stat_collector.aspx";
	private int screen_width;
	private int screen_height;
	private int frame_width;
	private int frame_height;
	private int key;
	
	private String ssn_id = null;
	private String jsonStr;
	String deviceID;
	String package_name;
	int hasGyro;
	
	public StatsReporter(Context ctx) {
		package_name = ctx.getPackageName();
		SensorManager sensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);

		// hasGyro is 1 when the sensor manager lists at least one gyroscope and 0 otherwise, so it
		// can be sent as a number in the form.
		if (!sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE).isEmpty()) {
			hasGyro = 1;	
		} else {
			hasGyro = 0;
		}
		
	    // Save local device ID
        deviceID = Secure.getString(ctx.getContentResolver(),
            Secure.ANDROID_ID); 
        // A null ID, or one shorter than three characters, is replaced by a fixed placeholder so
        // the id field is never empty.
        if (deviceID == null || deviceID.length() < 3) deviceID = "123noID123";
	}

	// make general use client post to server
	private void sendPost(List<NameValuePair> nameValuePairs) throws Exception {
		// create client,post and set params
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(ADDRESS);
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		try {
			// send post and get response
			HttpResponse response = httpclient.execute(httppost);

			// get response data
			HttpEntity resEntity = response.getEntity();
			String responseData = EntityUtils.toString(resEntity);
			// The reply is expected in name=value form, and the part after the first "=" becomes
			// ssn_id. With no "=", results[1] throws, and the exception reaches the caller.
			String[] results = responseData.split("=");
			
			ssn_id = results[1];
		} finally {
			// Shutting down the connection manager in finally releases the client's connections
			// whether execute or parsing threw or not.
			httpclient.getConnectionManager().shutdown();
		}
	}

	public String getCurrentIP() {
		HttpClient client = new DefaultHttpClient();
		String url = "http://checkip.dyndns.com/";
		HttpGet request;
		String ip = "0.0.0.0";
		try {
			request = new HttpGet(url);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				long len = entity.getContentLength();
				if (len != -1 && len < 1024) {
					String body = EntityUtils.toString(entity);
					String[] parts = body.split(":");
					parts = parts[1].split("<");
					ip = parts[0].trim();
				}

			}
		} catch (Exception e) {
		} finally {
			client.getConnectionManager().shutdown();
		}
		return ip;
	}

	public void init(int screen_width, int screen_height, int frame_width, int frame_height, int key) {
		this.screen_width = screen_width;
		this.screen_height = screen_height;
		this.frame_width = frame_width;
		this.frame_height = frame_height;
		this.key = key;
	}
	
	public void sendInitData() {
		// The initial capacity of 14 matches the number of pairs added below.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(14);
		
		nameValuePairs.add(new BasicNameValuePair("id",
		          deviceID));
		 
		nameValuePairs.add(new BasicNameValuePair("ReqType",
				"app_stat_start"));
		nameValuePairs.add(new BasicNameValuePair("os",
		Build.VERSION.CODENAME));
		nameValuePairs.add(new BasicNameValuePair("os_build",
		Build.VERSION.RELEASE));
		nameValuePairs.add(new BasicNameValuePair("model_name",
		Build.MODEL));
		nameValuePairs.add(new BasicNameValuePair("package_name",
		          package_name));
		nameValuePairs.add(new BasicNameValuePair("screen_width_pixels",
				"" + screen_width));
		nameValuePairs.add(new BasicNameValuePair("screen_height_pixels",
				"" + screen_height));
		nameValuePairs.add(new BasicNameValuePair("raldevia_version",
				"2.12.4"));
		nameValuePairs.add(new BasicNameValuePair("has_gyro",
				"" + hasGyro));
		nameValuePairs.add(new BasicNameValuePair("rec_stamp",
				"0"));
		nameValuePairs.add(new BasicNameValuePair("camera_frame_width_pixels",
				"" + frame_width));
		nameValuePairs.add(new BasicNameValuePair("camera_frame_height_pixels",
				"" + frame_height));
		nameValuePairs.add(new BasicNameValuePair("company_k",
				"" + key));
		// Encoding, network or reply-parsing failures from sendPost are only printed, so ssn_id
		// keeps its previous value.
		try {
			sendPost(nameValuePairs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
