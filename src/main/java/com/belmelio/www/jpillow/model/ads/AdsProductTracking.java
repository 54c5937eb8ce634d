/*
 * Holds the playback tracking events of an ad as one string per event key, read from a
 * "TrackEvent" JSON object. Each single-event getter returns null when its key is absent.
 */
package com.belmelio.www.jpillow.model.ads;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class AdsProductTracking extends JPillowObject{

	private static final String KEY_START = "start";
	private static final String KEY_FIRST_QUIREL = "firstQuartile";
	private static final String KEY_MID_POINT = "midpoint";
	private static final String KEY_THIRD_QUIREL = "thirdQuartile";
	private static final String KEY_COMPLETED = "complete";
	private static final String KEY_SKIP = "skip";
	private static final String KEY_CREATIVE_VIEW = "creativeView";
	public static final String SEPARATOR = ";";
	
	protected AdsProductTracking(String jsonString) throws Exception {
		super(jsonString);
	}

	public String getStartEvent() {
		return getString(KEY_START);
	}

	public String getFirstQuartileEvent() {
		return getString(KEY_FIRST_QUIREL);
	}
	
	public String getMidPointdEvent() {
		return getString(KEY_MID_POINT);
	}
	
	public String getThirPointdEvent() {
		return getString(KEY_THIRD_QUIREL);
	}
	
	public String getCompletedEvent(){
		return getString(KEY_COMPLETED);
	}
	
	public String getSkipEvent(){
		return getString(KEY_SKIP);
	}
	
	/**
	 * Splits on ";", so "a;b" gives two entries; String.split drops trailing empty pieces, so
	 * "a;b;" also gives two, and a missing key gives an empty array.
	 */
	public String[] getCreativeViewEvent(){	
		String creativeViews = getString(KEY_CREATIVE_VIEW);
		if (creativeViews == null) {
			return new String[0];
		}
		return creativeViews.split(SEPARATOR);
	}
}
