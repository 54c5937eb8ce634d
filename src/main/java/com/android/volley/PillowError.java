package com.android.volley;

import org.json.JSONObject;

/**
 * Error built from a server body shaped like
 * {"body":{"type":..,"content":{"status":..,"message":..}}}.
 */
public class PillowError extends VolleyError {

	/**
	 * No results found error code.
	 */
	public static final int NO_RESULTS_FOUND = 404;

	/**
	 * No results found suggestion provided.
	 */
	public static final int NO_RESULTS_FOUND_SUGGESTION_PROVIDED = 307;

	/**
	 * 408
	 */
	public static final int NO_INTERNET = 408;
	/**
	 * 0
	 */
	public static final int UNIDENTIFIED_ERROR = 0;

	/** The response code. */
	private int responseCode;

	/** The server body the error was parsed from. */
	private String body;

	/** The type. */
	private String type;

	/** The status. */
	private String status;

	/** The message. */
	private String message;

	private byte[] responseContents;

	/**
	 * Instantiates a new pillow error.
	 * 
	 * @param body
	 *            the server body
	 * @param responseCode
	 *            the response code
	 */
	public PillowError(String body, int responseCode) {
		this.body = body;
		this.responseCode = responseCode;
		try {

			// Fields are read in order, so a missing key leaves the later fields null. On any
			// parse failure the message becomes the exception text.
			JSONObject joBody = new JSONObject(this.body).getJSONObject("body");
			setType(joBody.getString("type"));
			JSONObject joBodyContent = joBody.getJSONObject("content");
			setStatus(joBodyContent.getString("status"));
			setMessage(joBodyContent.getString("message"));

		} catch (Exception e) {
			setMessage(e.getMessage());
		}
		setResponseCode(responseCode);
	}

	/**
	 * Instantiates a new pillow error.
	 * 
	 * @param body
	 *            the server body
	 */
	public PillowError(String body) {
		this.body = body;
		// -1 marks an error created without an HTTP response code.
		this.responseCode = -1;
		try {

			JSONObject joBody = new JSONObject(this.body).getJSONObject("body");
			setType(joBody.getString("type"));
			JSONObject joBodyContent = joBody.getJSONObject("content");
			setStatus(joBodyContent.getString("status"));
			setMessage(joBodyContent.getString("message"));

		} catch (Exception e) {
			setMessage(e.getMessage());
		}
		setResponseCode(responseCode);
	}

	/** (non-Javadoc)
	 * @see com.android.volley.VolleyError#getNetworkResponse()
	 */
	public NetworkResponse getNetworkResponse() {
		return networkResponse;
	}

	public PillowError(byte[] contents) {
		this.responseContents = contents;
		setup(this.responseContents);
	}

	private void setup(byte[] contents) {
		try {

			// Decoded as UTF-8. Failures are ignored here, so fields not yet reached stay null.
			// Unlike the String constructors, the message is not replaced by the exception text.
			JSONObject joBody = new JSONObject(new String(this.responseContents, "UTF-8")).getJSONObject("body");
			setType(joBody.getString("type"));
			JSONObject joBodyContent = joBody.getJSONObject("content");
			setStatus(joBodyContent.getString("status"));
			setMessage(joBodyContent.getString("message"));

		} catch (Exception e) {

		}
	}

	/**
	 * Gets the status.
	 * 
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Sets the status.
	 * 
	 * @param status
	 *            the new status
	 */
	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * Gets the message.
	 * 
	 * @return the message
	 */
	@Override
	public String getMessage(){
		// Returns the parsed server message, or the parse failure text. It is null when the byte
		// constructor could not read one.
		return message;
	}

	/**
	 * Sets the message.
	 * 
	 * @param message
	 *            the new message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Sets the type.
	 * 
	 * @param type
	 *            the new type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * Gets the response code.
	 * 
	 * @return the response code
	 */
	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Sets the response code.
	 * 
	 * @param responseCode
	 *            the new response code
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

}
