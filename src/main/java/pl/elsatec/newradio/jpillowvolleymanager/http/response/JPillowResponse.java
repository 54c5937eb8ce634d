/*
 * Wraps one server reply: the constructor parses the raw text into a JSON object and pulls out its
 * "body" object, and each getter then reads a field from those two cached objects. Getters catch
 * JSONException, log it and return null (or 0 for the counts), so callers must check results
 * rather than catch exceptions. getObjectsContent, getTotalPages and getTotalResults branch on
 * getType, so the body's "type" field decides which shape of "content" they read.
 */
package pl.elsatec.newradio.jpillowvolleymanager.http.response;

import com.belmelio.www.jpillow.parser.JPillowError;
import com.belmelio.www.jpillow.parser.JPillowObject;
import com.belmelio.www.jpillow.parser.JPillowObjectsFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pl.elsatec.newradio.jpillowvolleymanager.util.PillowLogs;

public class JPillowResponse {
	private final static String TAG = JPillowResponse.class.getCanonicalName();
	private String resp;

	/**
	 * Fails at once if the text is not a JSON object (the cast throws) or if "body" is absent
	 * (getJSONObject throws), so no instance exists without both cached objects.
	 */
	public JPillowResponse(String response) throws Exception {

		this.setResp(response);
		PillowLogs.d(TAG, "response:" + response);

		jsonObjectMain = (JSONObject) new JSONTokener(response).nextValue();

		jsonObjectBody = jsonObjectMain.getJSONObject("body");

	}

	private JSONObject jsonObjectMain;
	private JSONObject jsonObjectBody;

	/**
	 * Reads the top-level "messages" array, not one inside body. Returns null rather than an empty
	 * list when the array is empty or missing, e.g. "messages":[] gives null.
	 */
	public List<String> getMessages() {
		JSONArray jsonMessages;
		try {
			jsonMessages = jsonObjectMain.getJSONArray("messages");
			if (jsonMessages != null && jsonMessages.length() > 0) {
				List<String> messages = new ArrayList<String>();
				for (int i = 0; i < jsonMessages.length(); i++) {
					messages.add(jsonMessages.getString(i));
				}
				return messages;
			} else
				PillowLogs.d(TAG, "No messages in json document");
		} catch (JSONException e) {
			PillowLogs.e(TAG, "getMEssage exception:" + e.toString());
		}

		return null;

	}

	/**
	 * Treats body.content as an error object in the shape JPillowError reads; returns null when
	 * content is missing or is not an object.
	 */
	public JPillowError getError() {

		JSONObject jsonObjectContent = null;
		JPillowError jPillowError = null;
		try {
			jsonObjectContent = jsonObjectBody.getJSONObject("content");
			jPillowError = new JPillowError(jsonObjectContent);
		} catch (JSONException e) {
			PillowLogs.e(TAG, "getError expcetion:" + e.toString());
		}

		return jPillowError;

	}

	public String getType() {

		String type = null;
		try {
			type = jsonObjectBody.getString("type");
		} catch (JSONException e) {
			PillowLogs.e(TAG, "getType() expcetion:" + e.toString());
		}
		return type;

	}

	/**
	 * With type "list", content must be an array and is handed to the factory as text; with
	 * "single", one object is wrapped in a one-element list. Any other type, or a missing type, is
	 * logged and gives null.
	 */
	public List<JPillowObject> getObjectsContent() {

		try {
			if ("list".equals(getType())) {
				JSONArray jsonArrayContent = null;
				jsonArrayContent = jsonObjectBody.getJSONArray("content");
				return JPillowObjectsFactory.getPillowObjectsListFromJson(jsonArrayContent.toString());
			} else if ("single".equals(getType())) {

				JSONObject jsonObjectContent = null;
				jsonObjectContent = jsonObjectBody.getJSONObject("content");
				List<JPillowObject> result = new ArrayList<>();
				result.add(JPillowObjectsFactory.getPillowObjectFromJson(jsonObjectContent.toString()));
				return result;
			} else {

				PillowLogs.e(TAG, "getObjectsContent() expcetion: Bad content type, must be <list> or <single>");
			}
		} catch (JSONException e) {
			PillowLogs.e(TAG, "getObjectContent() expcetion:" + e.toString());
		}
		return null;

	}

	public JPillowObject getObject() {

		JSONObject jsonObjectContent = null;
		JPillowObject jPillowObject = null;
		try {
			jsonObjectContent = jsonObjectBody.getJSONObject("content");
			jPillowObject = JPillowObjectsFactory.getPillowObjectFromJson(jsonObjectContent.toString());
		} catch (JSONException e) {
			PillowLogs.e(TAG, "getObject() expcetion:" + e.toString());
		}
		return jPillowObject;
	}

	/**
	 * Returns 0 both for non-list responses and when totalPages is missing, so a 0 does not tell
	 * these cases apart; getTotalResults works the same way.
	 */
	public int getTotalPages() {
		if ("list".equals(getType())) {
			try {
				return jsonObjectBody.getInt("totalPages");
			} catch (JSONException e) {
				PillowLogs.e(TAG, "getTotalPages exception:" + e.toString());
			}
		}
		return 0;
	}

	public int getTotalResults() {
		if ("list".equals(getType())) {
			try {
				return jsonObjectBody.getInt("totalResults");
			} catch (JSONException e) {
				PillowLogs.e(TAG, "getTotalResults exception:" + e.toString());
			}
		}
		return 0;
	}

	/**
	 * Holds the raw text given to the constructor, kept alongside the parsed objects.
	 */
	public String getResp() {
		return resp;
	}

	public void setResp(String resp) {
		this.resp = resp;
	}

}
