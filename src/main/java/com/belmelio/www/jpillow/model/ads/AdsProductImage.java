/*
 * Reads the size, click URL and tracking events of one image ad from its JSON object.
 */
package com.belmelio.www.jpillow.model.ads;

import com.belmelio.www.jpillow.parser.JPillowObject;

import org.json.JSONObject;

public class AdsProductImage extends JPillowObject{

	
	public static final String KEY_IMAGE_WIDTH = "width";
	public static final String KEY_IMAGE_HEIGHT = "height";
	public static final String KEY_IMAGE_URL = "webUrl";
	public static String KEY_IMAGE_CLICK_EVENT = "ImageAdClickEvent";
    
	public AdsProductImage(String jsonString) throws Exception {
		super(jsonString);
	}
	
	public int getWidth(){
		// Width and height fall back to 0 when the key is missing or cannot be read as an int.
		int width = 0;
		try{
			width = getInt(KEY_IMAGE_WIDTH);
		}catch(Exception e){
			e.printStackTrace();
		}
		return width;
	}
	
	public int getHeight(){
		int height = 0;
		try{
			height = getInt(KEY_IMAGE_HEIGHT);
		}catch(Exception e){
			e.printStackTrace();
		}
		return height;
	}
	
	public String getClickUrl(){
		// Null when "ImageAdClickEvent" is absent.
		return getString(KEY_IMAGE_CLICK_EVENT);
	}

	public AdsProductTracking getAdsProductTracking(){	
		AdsProductTracking adsProductTracking = null;
		try {
			// Each image carries its own "TrackEvent" object under the same key AdsProduct uses; a
			// missing one gives null.
			JSONObject jsonObject = getJsonObject(AdsProduct.KEY_TRACKING_EVENT);
			adsProductTracking = new AdsProductTracking(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adsProductTracking;
	}
}
