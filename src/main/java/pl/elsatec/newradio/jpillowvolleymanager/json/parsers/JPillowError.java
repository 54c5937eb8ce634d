/*
 * Holds an error's message and status, read once from a JSON object; the constructor throws
 * JSONException if either key is missing, so a built instance has both and offers no way to change
 * them.
 */
package pl.elsatec.newradio.jpillowvolleymanager.json.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class JPillowError {

    public JPillowError(JSONObject jsonObjectContent) throws JSONException {
        message_ = jsonObjectContent.getString("message");
        status_ = jsonObjectContent.getString("status");
    }

    private String message_;
    private String status_;

    public String getMessage() {
        return message_;
    }

    public String getStatus() {
        return status_;
    }
}
