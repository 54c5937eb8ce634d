/*
 * Holds a user profile and moves it to and from JSON. The two constructors and
 * getUserTempletFromJsonObject read a {body:{content:{...}}} response. The builder methods produce
 * bodies for registration, the FB registration and login variants, and profile updates. Each
 * builder reads from the UserTemplate passed in, not from this instance, and returns null for a
 * null argument or on any exception. They rely on org.json dropping keys whose value is null. The
 * premium value is kept as text and parsed to a Date only when asked.
 */
package pl.elsatec.newradio.jpillowvolleymanager.data.model;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import pl.elsatec.newradio.jpillowvolleymanager.util.ConstUtils;

public class UserTemplate {

    /**
     * Log tag used by getPremiumExpirationDate; the first JSON constructor logs under its own
     * literal tag instead.
     */
    private static final String TAG = UserTemplate.class.getCanonicalName();

    /**
     * type, typeName and permalink come only from responses; none of the builders sends them.
     */
    private String type;
    private String typeName;
    private String permalink;
    private String name;
    private String email;
    private String firstName;
    private String lastName;
    private String country;
    /**
     * Only set through setPassword and never read from JSON; it leaves this object only inside the
     * digest built by getRegistrationJsonObject.
     */
    private String password;


    private String birthDate;
    private String zipcode;
    /**
     * These default to false when a response omits the keys, and the builders always send them.
     */
    private boolean newsletter;
    private boolean acceptsAds;

    /**
     * userType, preferredRadioGenre, startRadioPermalink and locale have accessors only; no JSON
     * method here reads or writes them.
     */
    private String userType;
    private String gender;
    private String preferredRadioGenre;
    private String startRadioPermalink;
    private String job;
    private String locale;

    // Facebook
    private String facebookId;
    /**
     * Goes into both registration bodies as given; the FB login body uses a fixed value instead.
     */
    private String userAuthType;

    // Captcha
    private String captchaResponse;
    /**
     * Like captchaResponse, this is touched only by accessors, and none of the JSON builders
     * includes either one.
     */
    private String captchaAutoResponse;
    /**
     * Raw text of the response's premium key. There is no setter, and getPremiumExpirationDate
     * parses it.
     */
    private String premiumDate;

    public UserTemplate() {
        super();
    }

    /**
     * Each key is read only if present, so absent keys keep their Java defaults. A missing body or
     * content throws, as does a newsletter or acceptsAds value that getBoolean cannot convert. The
     * catch logs the error and keeps whatever was set before it, so a bad newsletter value leaves
     * acceptsAds and premiumDate unset while every string key before it is filled.
     */
    public UserTemplate(JSONObject jsonObject) {

        try {

            JSONObject innerJson = jsonObject.getJSONObject("body");
            JSONObject retJson = innerJson.getJSONObject("content");

            if (retJson.has("type"))
                type = retJson.getString("type");
            if (retJson.has("typeName"))
                typeName = retJson.getString("typeName");
            if (retJson.has("permalink"))
                permalink = retJson.getString("permalink");
            if (retJson.has("name"))
                name = retJson.getString("name");
            if (retJson.has("email"))
                email = retJson.getString("email");
            if (retJson.has("firstName"))
                firstName = retJson.getString("firstName");
            if (retJson.has("lastName"))
                lastName = retJson.getString("lastName");
            if (retJson.has("country"))
                country = retJson.getString("country");
            if (retJson.has("birthDate"))
                birthDate = retJson.getString("birthDate");
            if (retJson.has("gender"))
                gender = retJson.getString("gender");
            if (retJson.has("userAuthType"))
                userAuthType = retJson.getString("userAuthType");
            if (retJson.has("facebookId"))
                facebookId = retJson.getString("facebookId");
            if (retJson.has("job"))
                job = retJson.getString("job");
            if (retJson.has("zipcode"))
                zipcode = retJson.getString("zipcode");
            if (retJson.has("newsletter"))
                newsletter = retJson.getBoolean("newsletter");
            if (retJson.has("acceptsAds"))
                acceptsAds = retJson.getBoolean("acceptsAds");
            if(retJson.has("premium"))
                premiumDate = retJson.getString("premium");

        } catch (Exception e) {
            Log.e("UserTemplet", "usertemplet exception:" + e.toString());
        }
    }

    public UserTemplate(JSONObject jsonObject, boolean isFacebook) {
        // Reads the same keys, but only when isFacebook is true; false returns an object with
        // every field at its default. Here gender, facebookId, userAuthType and job come after the
        // booleans, so a bad boolean leaves them unset, and failures are swallowed without a log.
        if (isFacebook) {

            try {

                JSONObject innerJson = jsonObject.getJSONObject("body");
                JSONObject retJson = innerJson.getJSONObject("content");

                if (retJson.has("type"))
                    type = retJson.getString("type");
                if (retJson.has("typeName"))
                    typeName = retJson.getString("typeName");
                if (retJson.has("permalink"))
                    permalink = retJson.getString("permalink");
                if (retJson.has("name"))
                    name = retJson.getString("name");
                if (retJson.has("email"))
                    email = retJson.getString("email");
                if (retJson.has("firstName"))
                    firstName = retJson.getString("firstName");
                if (retJson.has("lastName"))
                    lastName = retJson.getString("lastName");
                if (retJson.has("country"))
                    country = retJson.getString("country");
                if (retJson.has("birthDate"))
                    birthDate = retJson.getString("birthDate");
                if (retJson.has("zipcode"))
                    zipcode = retJson.getString("zipcode");
                if (retJson.has("newsletter"))
                    newsletter = retJson.getBoolean("newsletter");
                if (retJson.has("acceptsAds"))
                    acceptsAds = retJson.getBoolean("acceptsAds");
                if (retJson.has("gender"))
                    gender = retJson.getString("gender");
                if (retJson.has("facebookId"))
                    facebookId = retJson.getString("facebookId");
                if (retJson.has("userAuthType"))
                    userAuthType = retJson.getString("userAuthType");
                if (retJson.has("job"))
                    job = retJson.getString("job");

                if (retJson.has("premium"))
                    premiumDate = retJson.getString("premium");

            } catch (Exception e) {
            }

        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean receiveNewsletter) {
        this.newsletter = receiveNewsletter;
    }

    public boolean isAcceptsAds() {
        return acceptsAds;
    }

    public void setAcceptsAds(boolean acceptsAds) {
        this.acceptsAds = acceptsAds;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPreferredRadioGenre() {
        return preferredRadioGenre;
    }

    public void setPreferredRadioGenre(String preferredRadioGenre) {
        this.preferredRadioGenre = preferredRadioGenre;
    }

    public String getStartRadioPermalink() {
        return startRadioPermalink;
    }

    public void setStartRadioPermalink(String startRadioPermalink) {
        this.startRadioPermalink = startRadioPermalink;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserAuthType() {
        return userAuthType;
    }

    public void setUserAuthType(String userAuthType) {
        this.userAuthType = userAuthType;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getCaptchaResponse() {
        return captchaResponse;
    }

    public void setCaptchaResponse(String captchaResponse) {
        this.captchaResponse = captchaResponse;
    }

    public String getCaptchaAutoResponse() {
        return captchaAutoResponse;
    }

    public void setCaptchaAutoResponse(String captchaAutoResponse) {
        this.captchaAutoResponse = captchaAutoResponse;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when premiumDate is null, empty or unparseable. Parsing uses the default locale
     * and time zone, so the result is local midnight. The default lenient mode rolls a month of 13
     * into the next year, and DateFormat.parse ignores any text after the date part.
     */
    public Date getPremiumExpirationDate() {
        Date expiration = null;
        if (!TextUtils.isEmpty(premiumDate)) {
            // A fresh SimpleDateFormat is made per call because instances of that class are not
            // thread-safe to share.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            try {
                expiration = df.parse(premiumDate);
            } catch (ParseException ex) {
                Log.e(TAG, "Error parsing the premium account expiration date. Returning null");
            }
        }
        return expiration;
    }

    /**
     * Builds the email-and-password registration body from usertmp, not from this object; a null
     * usertmp or any exception gives null.
     */
    public JSONObject getRegistrationJsonObject(UserTemplate usertmp) {
        JSONObject retJson = null;
        try {
            if (usertmp == null) {

            } else {
                retJson = new JSONObject();
                retJson.put("email", usertmp.getEmail());
                retJson.put("firstName", usertmp.getFirstName());
                retJson.put("lastName", usertmp.getLastName());
                retJson.put("gender", usertmp.getGender());
                retJson.put("country", usertmp.getCountry());
                // The digest input is the email, a fixed separator and the password joined as
                // text, so a null email or password enters it as the word null. The plain password
                // itself is never put in the JSON.
                retJson.put("passwordDigest", ConstUtils.md5(usertmp.getEmail()+":users@pillow:" + usertmp.getPassword()));
                retJson.put("userAuthType", usertmp.getUserAuthType());
                // The booleans always appear, false when never set; null string fields are dropped
                // by put.
                retJson.put("newsletter", usertmp.isNewsletter());
                retJson.put("acceptsAds", usertmp.isAcceptsAds());
                retJson.put("birthDate", usertmp.getBirthDate());
            }
        } catch (Exception e) {
            retJson = null;
        }
        return retJson;
    }

    /**
     * Like getRegistrationJsonObject, but with facebookId and no passwordDigest, and with job
     * included only when it is set.
     */
    public JSONObject getFBRegistrationJsonObject(UserTemplate usertmp) {
        JSONObject retJson = null;
        try {
            if (usertmp == null) {

            } else {
                retJson = new JSONObject();
                retJson.put("email", usertmp.getEmail());
                retJson.put("facebookId", usertmp.getFacebookId());
                retJson.put("firstName", usertmp.getFirstName());
                retJson.put("lastName", usertmp.getLastName());
                retJson.put("gender", usertmp.getGender());
                retJson.put("country", usertmp.getCountry());
                retJson.put("userAuthType", usertmp.getUserAuthType());
                retJson.put("newsletter", usertmp.isNewsletter());
                retJson.put("acceptsAds", usertmp.isAcceptsAds());
                retJson.put("birthDate", usertmp.getBirthDate());
                if (usertmp.getJob() != null)
                    retJson.put("job", usertmp.getJob());

            }
        } catch (Exception e) {
            retJson = null;
        }
        return retJson;
    }

    /**
     * The login body has at most two keys. userAuthType is fixed to facebook whatever usertmp
     * holds, and a null facebookId is dropped by put, leaving one key.
     */
    public JSONObject getFBLoginJsonObject(UserTemplate usertmp) {
        JSONObject retJson = null;
        try {
            if (usertmp == null) {

            } else {
                retJson = new JSONObject();
                retJson.put("userAuthType", "facebook");
                retJson.put("facebookId", usertmp.getFacebookId());
            }
        } catch (Exception e) {
            retJson = null;
        }
        return retJson;
    }

    /**
     * Unlike the constructors, this reads every key with no has() check, so the first missing key
     * throws. The silent catch then returns the object filled up to that point, never null. A
     * response without zipcode yields type through birthDate set, with zipcode, both booleans,
     * gender and job at their defaults; premium is never read here.
     */
    public UserTemplate getUserTempletFromJsonObject(JSONObject jsonObject) {
        UserTemplate usertemp = null;
        try {
            usertemp = new UserTemplate();
            JSONObject innerJson = jsonObject.getJSONObject("body");
            JSONObject retJson = innerJson.getJSONObject("content");
            usertemp.setType(retJson.getString("type"));
            usertemp.setTypeName(retJson.getString("typeName"));
            usertemp.setPermalink(retJson.getString("permalink"));
            usertemp.setName(retJson.getString("name"));
            usertemp.setEmail(retJson.getString("email"));
            usertemp.setFirstName(retJson.getString("firstName"));
            usertemp.setLastName(retJson.getString("lastName"));
            usertemp.setCountry(retJson.getString("country"));
            usertemp.setBirthDate(retJson.getString("birthDate"));
            usertemp.setZipcode(retJson.getString("zipcode"));
            usertemp.setNewsletter(retJson.getBoolean("newsletter"));
            usertemp.setAcceptsAds(retJson.getBoolean("acceptsAds"));
            usertemp.setGender(retJson.getString("gender"));
            usertemp.setJob(retJson.getString("job"));
        } catch (Exception e) {

        }
        return usertemp;
    }

    /**
     * Builds a partial profile update from usertmp: each string is added only when non-null, while
     * newsletter and acceptsAds are always sent, false if never set. A null usertmp or any
     * exception gives null, and password, facebookId and the other unlisted fields never appear.
     */
    public JSONObject getUpdateInfo(UserTemplate usertmp) {
        JSONObject retJson = null;
        try {
            if (usertmp == null) {
            } else {
                retJson = new JSONObject();
                if (usertmp.getEmail() != null)
                    retJson.put("email", usertmp.getEmail());
                if (usertmp.getBirthDate() != null)
                    retJson.put("birthDate", usertmp.getBirthDate());
                if (usertmp.getGender() != null)
                    retJson.put("gender", usertmp.getGender());
                if (usertmp.getJob() != null)
                    retJson.put("job", usertmp.getJob());
                if (usertmp.getCountry() != null)
                    retJson.put("country", usertmp.getCountry());
                if (usertmp.getFirstName() != null)
                    retJson.put("firstName", usertmp.getFirstName());
                if (usertmp.getLastName() != null)
                    retJson.put("lastName", usertmp.getLastName());
                if (usertmp.getZipcode() != null)
                    retJson.put("zipcode", usertmp.getZipcode());
                retJson.put("newsletter", usertmp.isNewsletter());
                retJson.put("acceptsAds", usertmp.isAcceptsAds());
            }
        } catch (Exception e) {
            retJson = null;
        }

        return retJson;
    }
}
