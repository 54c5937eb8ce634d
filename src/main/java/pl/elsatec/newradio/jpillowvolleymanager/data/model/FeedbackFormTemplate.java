/*
 * Carries a feedback form and converts it into a JSON object, mapping deviceType to application,
 * requestType to request and feedback to message.
 */
package pl.elsatec.newradio.jpillowvolleymanager.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFormTemplate
{

    private String deviceType;
    private String requestType;
    private String email;
    private String userName;
    private String feedback;

    public FeedbackFormTemplate(String userName, String email,
                                String feedback) {
        super();
        this.userName = userName;
        this.email = email;
        // Both start as empty strings until their setters run, so the application and request keys
        // are present even when they were never set.
        this.deviceType = "";
        this.requestType = "";
        this.feedback = feedback; // message
    }


    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public JSONObject getAsJSON () throws JSONException
    {
        JSONObject retJson = new JSONObject();


            // name is added only when non-empty, while the other four are put unconditionally.
            // org.json drops any key whose value is null, so a null email leaves no email key.
            if(!TextUtils.isEmpty(userName))
            retJson.put("name",userName);
            retJson.put("email",email);
            retJson.put("application",deviceType);
            retJson.put("request",requestType);
            retJson.put("message",feedback);

        return retJson;
    }

}
