/*
 * Holds the message and status strings of an error body; a missing field makes the constructor
 * throw JSONException.
 */
package com.belmelio.www.jpillow.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class JPillowError {
	
	private String message_;
	private String status_;
	
	public JPillowError(JSONObject content) throws JSONException {
		message_ = content.getString("message");
		status_ = content.getString("status");
	}
	
	public String getMessage() {
		return message_;
	}
	
	public String getStatus() {
		return status_;
	}
}
