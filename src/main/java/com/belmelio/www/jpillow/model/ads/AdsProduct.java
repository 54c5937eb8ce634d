/*
 * Wraps an ad entry of the JSON feed as a Product, reading its nested actual product, tracking
 * events, image ads and impressions from keys of one underlying object. Each getter reads the JSON
 * again on each call and prints failures instead of throwing them.
 */
package com.belmelio.www.jpillow.model.ads;

import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsProduct extends Product  {
	
	public static final String KEY_ACTUAL = "Actual";
	public static final String KEY_STREAM = "Stream";
	public static String KEY_IMAGE_AD = "ImageAd";
	public static final String KEY_IMPRESSION = "Impressions";
	public static final String KEY_TRACKING_EVENT = "TrackEvent";
	
	public AdsProduct(String jsonString) throws Exception {
		super(jsonString);
	}

	public AdsProductTracking getAdsProductTracking(){	
		AdsProductTracking adsProductTracking = null;
		try {
			// A missing or non-object "TrackEvent" makes getJsonObject throw, so the method
			// returns null.
			JSONObject jsonObject = getJsonObject(KEY_TRACKING_EVENT);
			adsProductTracking = new AdsProductTracking(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adsProductTracking;
	}
		
	public Product getActualProduct() {
		
		Product product = null;
		try {
			// Only a missing "Actual" object is caught; any other product type makes parseProduct
			// throw a RuntimeException to the caller.
			product = JPillowObjectsFactory.parseProduct(getJsonObject(KEY_ACTUAL).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return product;
	}

	@Override
	public String getType() {
		return "ads";
	}

	public String getStream(){
		return getString(KEY_STREAM);
	}
	
	public ArrayList<AdsProductImage> getImageAds(){
		ArrayList<AdsProductImage> imageAds = null;
		try{
			JSONArray jsonArray = getJSONArray(KEY_IMAGE_AD);
			if (jsonArray == null) {
				return null;
			}
			 imageAds = new ArrayList<AdsProductImage>();
			for (int i = 0; i < jsonArray.length(); i++) {
				imageAds.add(new AdsProductImage(jsonArray.get(i).toString()));
			}
			
		}catch(Exception e){
			e.printStackTrace();
			// A missing "ImageAd" array or a bad element yields an empty list, not null.
			return new ArrayList<AdsProductImage>();
		}
		return imageAds;
	}
	
	public String [] getImpressions(){
		String [] impressions = null;
		try{
			JSONArray jsonArray = getJSONArray(KEY_IMPRESSION);
			// A missing array returns null; a non-string element stops the loop, leaving that slot
			// and later ones null in the returned array.
			impressions = new String[jsonArray.length()];
			for(int i = 0; i < impressions.length; i++){
				impressions[i] = (String) jsonArray.get(i);
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		return impressions;		
	}
}
