/*
 * A JPillowObject that, once the parent constructor has parsed the given string, copies its
 * "status" and "message" strings into plain fields; the setters let callers overwrite either value
 * afterwards.
 */
package pl.elsatec.newradio.jpillowvolleymanager.json.model;

import com.belmelio.www.jpillow.parser.JPillowObject;

public class JPError extends JPillowObject {

    public JPError(String stringToJsonObject) throws Exception {
        super(stringToJsonObject);
        setStatus(getString("status"));
        setMessage(getString("message"));
    }

    private String message_;
    private String status_;

    public String getMessage() {
        return message_;
    }

    public void setMessage(String message_) {
        this.message_ = message_;
    }

    public String getStatus() {
        return status_;
    }

    public void setStatus(String status_) {
        this.status_ = status_;
    }

}
