/*
 * Turns JSON text into typed JPillowObject subclasses by reading the "type" field and calling the
 * matching constructor, which parses the same text again. getPillowObjectFromJson handles single
 * objects, and getPillowObjectsListFromJson applies it to each array element; JPillowObject uses
 * both for nested entries. parseProduct is a narrower path for Product types that throws instead
 * of returning null.
 */
package com.belmelio.www.jpillow.parser;

import com.belmelio.www.jpillow.log.Log;
import com.belmelio.www.jpillow.model.Ad;
import com.belmelio.www.jpillow.model.Album;
import com.belmelio.www.jpillow.model.Banner;
import com.belmelio.www.jpillow.model.Bookmark;
import com.belmelio.www.jpillow.model.Category;
import com.belmelio.www.jpillow.model.Chapter;
import com.belmelio.www.jpillow.model.Continuity;
import com.belmelio.www.jpillow.model.Live;
import com.belmelio.www.jpillow.model.People;
import com.belmelio.www.jpillow.model.Picture;
import com.belmelio.www.jpillow.model.Playlist;
import com.belmelio.www.jpillow.model.Podcast;
import com.belmelio.www.jpillow.model.Product;
import com.belmelio.www.jpillow.model.Quiz;
import com.belmelio.www.jpillow.model.Quote;
import com.belmelio.www.jpillow.model.Radio;
import com.belmelio.www.jpillow.model.Relation;
import com.belmelio.www.jpillow.model.Show;
import com.belmelio.www.jpillow.model.Stream;
import com.belmelio.www.jpillow.model.Tag;
import com.belmelio.www.jpillow.model.Track;
import com.belmelio.www.jpillow.model.User;
import com.belmelio.www.jpillow.model.ads.AdsProduct;
import com.belmelio.www.jpillow.model.link.External;
import com.belmelio.www.jpillow.model.link.Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JPillowObjectsFactory {

	private static final String TAG = "PillowObjectsFactory";

	public static JPillowObject getPillowObjectFromJson(String jsonString) {
		JPillowObject pillowObject = null;
		try {		
			// The text is parsed here only to read "type"; the chosen subclass parses the whole
			// string again itself.
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();
			// A missing "type", non-object input or a failing constructor is swallowed below and
			// gives null without logging.
			String type = jsonObject.getString(JPillowObject.KEY_TYPE);
			if (type.equals("user")) {
				pillowObject = new User(jsonString);
			} else if (type.equals("category")) {
				pillowObject = new Category(jsonString);
			} else if (type.equals("podcast")) {
				pillowObject = new Podcast(jsonString);
			} else if (type.equals("radio")) {
				pillowObject = new Radio(jsonString);
			} else if (type.equals("album")) {
				pillowObject = new Album(jsonString);
			} else if (type.equals("people")) {
				pillowObject = new People(jsonString);
			} else if (type.equals("show")) {
				pillowObject = new Show(jsonString);
			} else if (type.equals("tag")) {
				pillowObject = new Tag(jsonString);
			} else if (type.equals("track")) {
				pillowObject = new Track(jsonString);
			} else if (type.equals("relation")) {
				pillowObject = new Relation(jsonString);
			} else if (type.equals("live")) {
				pillowObject = new Live(jsonString);
			} else if (type.equals("playlist")) {
				pillowObject = new Playlist(jsonString);
			} else if (type.equals("stream")) {
				pillowObject = new Stream(jsonString);
			} else if (type.equals("ad")) {
				pillowObject = new Ad(jsonString);
			} else if (type.equals("chapter")) {
				pillowObject = new Chapter(jsonString);
			} else if (type.equals("quote")) {
				pillowObject = new Quote(jsonString);
			} else if (type.equals("bookmark")) {
				pillowObject = new Bookmark(jsonString);
			} else if (type.equals("quiz")) {
				pillowObject = new Quiz(jsonString);
			} else if (type.equals("picture")) {
				pillowObject = new Picture(jsonString); 
			} else if (type.equals("banner")) {
				pillowObject = new Banner(jsonString); 
			} else if (type.equals("ads")){
				pillowObject = new AdsProduct(jsonString);
			} else if (type.equals("continuity")){
				pillowObject = new Continuity(jsonString);
			} else if (type.equals("external")){
				pillowObject = new External(jsonString);
			}else if (type.equals("internal")){
				pillowObject = new Internal(jsonString);
			}else {
				// An unknown type is logged and returns null.
				Log.LogError(TAG, "unknown PillowObject type" );
			}			
		} catch(Exception e) {}
		
		return pillowObject;
	}
	
	public static Product parseProduct(String jsonString) {
		
		// Kept when parsing fails, so the thrown message then shows this text instead of a type.
		String type = "Failed get type" ;
			
		try {		
			JSONObject jsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();
			type = jsonObject.getString(JPillowObject.KEY_TYPE);	
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		try{
			// Only radio, chapter and ads are supported; type "track", for example, ends in
			// RuntimeException "Product not supported :track".
			if(type.equals("radio")){
				return new Radio(jsonString);
			}else if(type.equals("chapter")){
				return new Chapter(jsonString);
			}else if (type.equals("ads")){
				return new AdsProduct(jsonString);
			}
		}catch(Exception e){
			// A constructor failure is printed and falls through to the same RuntimeException.
			e.printStackTrace();
		}
		throw new RuntimeException("Product not supported :" + type );
	}
	
	public static List<JPillowObject> getPillowObjectsListFromJson(String jsonString) {
		List<JPillowObject> pillowObjects = null;
		try {
			// The input must be a JSON array; a parse failure, a non-array or any non-object
			// element makes the whole result null.
			JSONArray jsonArray = (JSONArray) new JSONTokener(jsonString).nextValue();
			pillowObjects = new ArrayList<JPillowObject>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Unknown-type elements become null entries: [{"type":"tag"},{"type":"x"}] gives
				// [Tag, null], keeping size and order.
				pillowObjects.add(getPillowObjectFromJson(jsonArray.getJSONObject(i).toString()));
			}
		} catch(Exception e) {
			pillowObjects = null;
		
		}
		return pillowObjects;
	}
}
