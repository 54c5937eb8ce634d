/*
 * Wraps one JSON response with a "body" object plus optional top-level "also", "messages" and
 * "path" arrays. body.type selects how body.content is read: "list" and "single" give parsed
 * objects through JPillowObjectsFactory, "strings" and "string" give text, and paging counts exist
 * only for "list". Callback parameters and response headers are stored as the caller passes them,
 * and the raw text is kept for getResp.
 */
package com.belmelio.www.jpillow.parser;

import com.belmelio.www.jpillow.model.Category;

import corelib.core.CoreLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JPillowResponse {

	private JSONObject jsonObject_;
	private JSONObject body_;
	private Map<String, Object> callBackParameters_;
	private Map<String, List<String>> responseHeader_;

	public JPillowResponse(String response) throws Exception {
		setResp(response);
		jsonObject_ = (JSONObject) new JSONTokener(response).nextValue();
		// A response without a "body" object makes the constructor throw.
		body_ = jsonObject_.getJSONObject("body");
	}
	
	public JPillowResponse(String response, Map<String, Object> callBackParameters, Map<String, List<String>> responseHeader) throws Exception {
		this(response);
		// These maps are set only by this constructor; with the one-argument form they stay null.
		callBackParameters_ = callBackParameters;
		responseHeader_ = responseHeader;
	}

	public List<JPillowObject> getAlso() {
		try {
			JSONArray jsonArray = jsonObject_.getJSONArray("also");
			// Null when "also" is missing or empty.
			if (jsonArray != null && jsonArray.length() > 0){
				return JPillowObjectsFactory.getPillowObjectsListFromJson(jsonArray.toString());
			}else{
				CoreLog.e("No also section in the document!");
			}
		} catch (JSONException e) {
			CoreLog.printException("", e);
		}
		return null;
	}

	public boolean getBooleanContent() throws Exception {
		return body_.getBoolean("content");
	}

	public Object getCallBackParameter(String parameter) {
		if (parameter == null){
			return null;
		}
		return callBackParameters_.get(parameter);
	}

	public Map<String, Object> getCallBackParameters() {
		return callBackParameters_;
	}

	public JPillowError getError() {
		try {			
			// Expects body.content to be an error object; a missing content, or a missing message
			// or status field, gives null.
			JSONObject contentJsonObject = body_.getJSONObject("content");
			return new JPillowError(contentJsonObject);
		} catch (JSONException e) {
			CoreLog.printException("", e);
			return null;
		}
	}

	public List<String> getMessages() {
		try {
			JSONArray jsonArray = jsonObject_.getJSONArray("messages");
			// Null when "messages" is missing or empty.
			if (jsonArray != null && jsonArray.length() > 0){
				List<String> messages = new ArrayList<String>();
				for(int i = 0; i < jsonArray.length(); i++){
					messages.add(jsonArray.getString(i));
				}
				return messages;
			}else{
				CoreLog.d("No messages in json document");
			}
		} catch (JSONException e) {
			CoreLog.printException("", e);
		}
		return null;
	}

	public List<JPillowObject> getObjectsContent() throws JSONException {
		List<JPillowObject> objectsContent = new ArrayList<JPillowObject>();

		// Type "list" reads content as an array and "single" as one object, which may come back
		// null for an unknown type; any other type gives an empty list.
		if ("list".equals(getType())) {
			JSONArray jsonArray = body_.getJSONArray("content");
			objectsContent.addAll(JPillowObjectsFactory.getPillowObjectsListFromJson(jsonArray.toString()));	
		} else if ("single".equals(getType())) {
			JSONObject jsonObject = body_.getJSONObject("content");
			objectsContent.add(JPillowObjectsFactory.getPillowObjectFromJson(jsonObject.toString()));
		}
		return objectsContent;
	}

	public int getPage() {		
		// Page, total pages and total results are 0 unless the type is "list" and the field is
		// present.
		if ("list".equals(getType())) {
			try {
				return body_.getInt("page");
			} catch (JSONException e) {
				CoreLog.e("No page number found for response "+toString());
			}
		}
		return 0;
	}
	
	public List<JPillowObject> getPathBis() {
		try {
			JSONArray pathJsonArray = jsonObject_.getJSONArray("path");
			// Unlike getPath, keeps each path entry as the factory's JPillowObject without a cast.
			return JPillowObjectsFactory.getPillowObjectsListFromJson(pathJsonArray.toString());
		} catch (JSONException e) {
			CoreLog.printException("", e);
		}
		return null;
	}
	
	public List<Category> getPath() {
		
		try {
			// Reads "path" as an array and then hands it to the array parser.
			JSONArray pathJsonArray = jsonObject_.getJSONArray("path");
			List<JPillowObject> pillowObjects = JPillowObjectsFactory.getPillowObjectsListFromJson(pathJsonArray.toString());
			// An empty or unparsable path array logs and returns null.
			if (pillowObjects != null && pillowObjects.size() > 0){
				List<Category> resultCategories = new ArrayList<Category>();
				for (JPillowObject pillowObject : pillowObjects) {
					// Every path entry must be a category; any other type throws
					// ClassCastException, which is not caught here.
					Category category = (Category) pillowObject;
					resultCategories.add(category);
				}
				return resultCategories;
			}else{
				CoreLog.e("Could not get path !");
			}
		} catch (JSONException e) {
			CoreLog.printException("", e);
		}

		return null;
	}
	
	public Map<String, List<String>> getResponseHeader(){
		return responseHeader_;
	}
	
	public List<String> getStringsContent() {
		try {
			if (getType().equals("strings")) {
				JSONArray jsonArray = body_.getJSONArray("content");
				// An empty "strings" array falls through to null.
				if (jsonArray != null && jsonArray.length() > 0){
					List<String> stringsContent = new ArrayList<String>();
					for(int i = 0; i < jsonArray.length(); i++){
						stringsContent.add(jsonArray.getString(i));
					}
					return stringsContent;
				}
			} else if (getType().equals("string")) {
				List<String> stringsContent = new ArrayList<String>();
				String content = body_.getString("content");
				stringsContent.add(content);
				return stringsContent;
			} else {				
				// Other body types, including "list" and "single", are logged and give null.
				CoreLog.e("Bad content type, must be <list> or <single>");
				return null;
			}
		} catch (JSONException e) {
			CoreLog.printException("", e);
		}
		return null;
	}

	public int getTotalPages() {
		if ("list".equals(getType())) {
			try {
				return body_.getInt("totalPages");
			} catch (JSONException e) {
				CoreLog.e("No number of total pages found for response "+toString());
			}
		}
		return 0;
	}

	public int getTotalResults() {
		if ("list".equals(getType())) {
			try {
				return body_.getInt("totalResults");
			} catch (JSONException e) {
				CoreLog.printException("", e);
			}
		}
		return 0;
	}

	public String getType() {
		try {
			// Null when body has no "type"; the other getters compare against this value.
			return body_.getString("type");
		} catch (JSONException e) {
			CoreLog.printException("", e);
		}
		return null;
	}
	public Object getUser() {
		
		// Returns null for every response.
		return null;
	}
	@Override
	public String toString() {
		return "JPillowResponse information: Type="+getType();
	}
	
	/**
	 * Raw response text as passed to the constructor.
	 */
	private String resp;
	
	public JPillowObject getObject() {
		JPillowObject pillowObject;
		try {
			// Same as a "single" read of content, but returns null instead of throwing when
			// content is missing.
			JSONObject jsonObject = body_.getJSONObject("content");
			pillowObject = JPillowObjectsFactory.getPillowObjectFromJson(jsonObject.toString());
		} catch (JSONException e) {
			System.out.println("getObject() expcetion:" + e.toString());
			pillowObject = null;
		}
		return pillowObject;
	}
	
	public String getResp() {
		return resp;
	}

	public void setResp(String resp) {
		this.resp = resp;
	}
	
	public JSONObject getJsonObject() {
		return jsonObject_;
	}
}
