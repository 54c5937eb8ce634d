/*
 * Base for parsed feed entities: it keeps one JSONObject parsed from the constructor string and
 * offers typed getters over it. Nested objects and arrays are turned back into JSON text and sent
 * through JPillowObjectsFactory, which picks a subclass from each entry's "type", so relations and
 * child lists come out as typed objects. getBoolean and getInt throw on missing keys, while the
 * other getters turn failures into null. Instances sort by name.
 */
package com.belmelio.www.jpillow.parser;

import com.belmelio.www.jpillow.log.Log;
import com.belmelio.www.jpillow.model.Relation;

import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class JPillowObject implements Comparable {

	public static final String KEY_DESCRIPTION = "description";
	public static String KEY_TYPE = "type";
	public static String KEY_NAME = "name";
	public static final String KEY_PERMALINK = "permalink";

	/**
	 * Shared collator for the default locale at class load, used by compareTo for locale-aware
	 * name order.
	 */
	private static Collator collator = Collator.getInstance(Locale.getDefault());
	
	private JSONObject jsonObject;
	
	protected JPillowObject(String jsonString) throws Exception {
		// The top-level JSON value must be an object; an array or scalar fails the cast and the
		// constructor throws.
		jsonObject = (JSONObject) new JSONTokener(jsonString).nextValue();
	}

	protected boolean getBoolean(String key) throws Exception {
		try {
			return jsonObject.getBoolean(key);
		} catch(Exception e) {
			throw(e);
		}
	}

	protected Date getDate(String key) {
		String dateString = getString(key);
		if (dateString != null) {
			try {				
				// Expects "yyyy-MM-dd HH:mm:ss" read as GMT; a fresh formatter per call avoids
				// sharing SimpleDateFormat state, and unparsable text gives null.
				DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				return formatter.parse(dateString);
			} catch(ParseException e) {}
		}
		return null;
	}
	
	public Map<String, String> getExtra() {
		try {
			JSONObject extra = jsonObject.getJSONObject("extra");
			if (extra == null) {
				Log.LogError("JPillowObject", "getExtra() extra null in the pillow object");
				return null;
			}
			Map<String, String> result = new HashMap<String, String>();
			Iterator<String> extraIterator = extra.keys();
			while (extraIterator.hasNext()) {
				String key = extraIterator.next();
				result.put(key, extra.getString(key));
			}
			// Returns null both when "extra" is missing and when it is empty, so callers see
			// either null or a non-empty map.
			if (!result.isEmpty()) {
				return result;
			}
		} catch(Exception e) {}
		return null;
	}
	
	protected int getInt(String key) throws Exception {
		try {
			return jsonObject.getInt(key);
		} catch(Exception e) {
			throw(e);
		}
	}
	
	public String getName() {
		return getString(KEY_NAME);
	}
	
	protected JPillowObject getObject(String key) {
		try {
			String json = jsonObject.getJSONObject(key).toString();
			if (json != null) {
				// The factory picks the subclass from the child's "type"; an unknown type or a
				// missing key yields null.
				return JPillowObjectsFactory.getPillowObjectFromJson(json);
			}
		} catch(Exception e) {}
		return null;
	}

	protected List<JPillowObject> getObjectsList(String key) {
		try {
			String json = jsonObject.getJSONArray(key).toString();
			if (json != null) {
				// Entries of unknown type stay in the list as null, so its size matches the array.
				return JPillowObjectsFactory.getPillowObjectsListFromJson(json);
			}
		} catch(Exception e) {}
		return null;
	}
	
	protected JSONArray getJSONArray(String key) throws JSONException{
		return jsonObject.getJSONArray(key);
	}
	
	protected JSONObject getJsonObject(String key) throws JSONException{
		return jsonObject.getJSONObject(key);
	}
	
	public String getPath() {
		return getString("path");
	}

	public String getPermalink() {
		return getString(KEY_PERMALINK);
	}
	
	public String getDescription(){
		return getString(KEY_DESCRIPTION);
	}

	public Relation getRelation(String key) {
		// Returns the first relation whose key equals the argument; null when none matches or
		// there are no relations.
		List<Relation> relations = getRelations();
		if (relations != null) {
			for(Relation r : relations) {
				if (r.getKey().equals(key)) {
					return r;
				}
			}
		}
		return null;
	}
	
	public List<Relation> getRelations() {
		List<JPillowObject> pillowObjects = getObjectsList("relations");
		if (pillowObjects != null) {
			List<Relation> result = new ArrayList<Relation>();
			try {
				for(JPillowObject jo : pillowObjects) {
					// A non-Relation entry fails the cast and the whole result becomes null.
					result.add((Relation) jo);
				}
				return result;
			} catch(Exception e) {}
		}
		return null;
	}
	
	protected String getString(String key) {
		try {
			return jsonObject.getString(key);
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Like getString, any failure becomes null.
	 */
	protected Long getLong(String key) {
		try {
			return jsonObject.getLong(key);
		} catch(Exception e) {
			return null;
		}
	}

	public String getType() {
		return getString(KEY_TYPE);
	}
	
	public String getTypeName() {
		return getString("typeName");
	}
	
	public String getWebURL() {
		return getString("webUrl");
	}
	
	public String getSearchName() {
		return getString("searchName");
	}
	
	@Override
	public String toString() {
	    return jsonObject.toString();
	}
	
	@Override
	public int compareTo(Object another) {
		JPillowObject pillowObject = (JPillowObject) another;
		String name = getName();
		String otherName = pillowObject.getName();
		if (name == null || otherName == null) {
			// Null names sort first: null against "abc" gives -1, and two nulls give 0.
			return name == null ? (otherName == null ? 0 : -1) : 1;
		}
		return collator.compare(name, otherName);
	}
	
	/**
	 * Returns the live object, so changes made through it show in every getter.
	 */
	public JSONObject getJsonObject() {
		return jsonObject;
	}
}
